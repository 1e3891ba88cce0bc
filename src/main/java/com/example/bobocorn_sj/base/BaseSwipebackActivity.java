package com.example.bobocorn_sj.base;

/**
 * Base of the secondary screens, which close back to the screen that opened them.
 */
public abstract class BaseSwipebackActivity extends BaseActivity {
}
