package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Wallet record lists: the account's "records" of one kind, newest first, filtered by status ("2":
 * the account's own store, else all its stores, the two wallets GET_MAIN_INFO sums) and
 * time_condition ("0": any time, else the created_at prefix, such as "2026-11"), paged by page when
 * is_page is 1. The special money list also carries the "special_cooperation" block.
 */
final class WalletEndpoints {
    private WalletEndpoints() {
    }

    static void register(Backend backend) {
        String[][] lists = {{"money/balance_record_list", "money"}, {"money/bbcoin_record_list", "bbcoin"},
                {"money/deposit_record_list", "deposit"}, {"money/special_bbcoin_record_list", "special_bbcoin"},
                {"money/tms_record_list", "special_tms"}};
        for (String[] list : lists) {
            backend.endpoint(list[0], params -> records(backend, list[1], params), "status", "time_condition");
        }
        backend.endpoint("money/special_money", params -> {
            JsonObject response = backend.data.getAsJsonObject("special_cooperation").deepCopy();
            response.add("list", records(backend, "special_money", params).get("list"));
            return response;
        }, "status", "time_condition");
    }

    private static JsonObject records(Backend backend, String kind, Map<String, String> params) {
        JsonObject account = backend.data.getAsJsonObject("account");
        List<String> stores = new ArrayList<>();
        if ("2".equals(params.get("status"))) {
            stores.add(account.get("store_id").getAsString());
        } else {
            account.getAsJsonArray("stores").forEach(store -> stores.add(store.getAsString()));
        }
        String time = params.get("time_condition");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : backend.data.getAsJsonArray("records")) {
            JsonObject record = element.getAsJsonObject();
            if (record.get("kind").getAsString().equals(kind) && stores.contains(record.get("store_id").getAsString())
                    && ("0".equals(time) || record.get("created_at").getAsString().startsWith(time))) {
                JsonObject row = new JsonObject();
                row.add("id", record.get("id"));
                row.add("type_name", record.get("type_name"));
                row.add("created_at", record.get("created_at"));
                row.add(kind, record.get("amount"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("created_at").getAsString())
                .thenComparing(row -> row.get("id").getAsInt()).reversed());
        JsonObject response = new JsonObject();
        response.add("list", Backend.page(rows, params));
        return response;
    }
}
