package com.example.bobocorn_sj.ui.fw.main.bean;

import java.util.List;

/**
 * The account's invoice templates of one kind, for the template picker.
 */
public class TemplateListBean {
    /**
     * The reply's response is a bare list of TemplateDetailBean records.
     */
    private List<TemplateDetailBean.ResponseBean> response;

    public List<TemplateDetailBean.ResponseBean> getResponse() {
        return response;
    }
}
