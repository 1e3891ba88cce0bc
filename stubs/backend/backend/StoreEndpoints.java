package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Store endpoints of the backend stand-in: main stores and sub-stores (create, load with is_save 0,
 * change with is_save 1), picture uploads, the channel list and the main-store list.
 */
final class StoreEndpoints {
    /** Pictures are sent as attachment ids and read back as urls; other params are kept as sent. */
    private static final String[] PICTURES = {"cover", "licence", "cert_idcard_front", "cert_idcard_back"};
    private static final String[] INTS = {"category", "paper_type", "is_purchase_enable", "is_consume_enable"};
    private static final String[] TEXTS = {"title", "zzb", "cinema_halls", "province", "city", "district", "address",
            "company", "taxpayer_number", "id_card", "parent_platid", "remark"};

    private StoreEndpoints() {
    }

    static void register(Backend backend) {
        JsonObject data = backend.data;
        backend.endpoint("store/create_main_store", params -> create(data, "main_stores", params), "title");
        backend.endpoint("store/create_sub_store", params -> create(data, "sub_stores", params), "title");
        backend.endpoint("store/update_main_store", params -> {
            JsonObject store = update(data, "main_stores", params, "请填写总店名称");
            JsonObject view = new JsonObject();
            view.addProperty("title", text(store, "title"));
            view.addProperty("remark", text(store, "remark"));
            view.add("store_managers_list", new JsonArray());
            return view;
        }, "store_id", "is_save");
        backend.endpoint("store/update_sub_store", params ->
                subStoreView(backend, update(data, "sub_stores", params, "请填写门店名称")), "store_id", "is_save");
        backend.endpoint("upload/file", params -> upload(backend, params), "file", "type");
        backend.endpoint("store/channel_list", params -> Backend.page(Backend.rows(data, "store_channels"), params));
        backend.endpoint("store/main_store_list", params -> {
            List<JsonObject> stores = new ArrayList<>();
            for (JsonObject store : Backend.rows(data, "main_stores")) {
                JsonObject item = new JsonObject();
                item.add("id", store.get("id"));
                item.addProperty("title", text(store, "title"));
                stores.add(item);
            }
            return Backend.page(stores, params);
        });
    }

    private static JsonElement create(JsonObject data, String table, Map<String, String> params) {
        int id = 200;
        for (String kind : new String[]{"main_stores", "sub_stores"}) {
            for (JsonObject store : Backend.rows(data, kind)) {
                id = Math.max(id, store.get("id").getAsInt());
            }
        }
        JsonObject store = new JsonObject();
        store.addProperty("id", id + 1);
        apply(store, params);
        data.getAsJsonArray(table).add(store);
        JsonObject response = new JsonObject();
        response.addProperty("store_id", id + 1);
        return response;
    }

    /** The store asked for; when is_save is 1 the params sent change it first. */
    private static JsonObject update(JsonObject data, String table, Map<String, String> params, String noTitle) {
        JsonObject store = Backend.find(data, table, "id", params.get("store_id"));
        if (store == null) {
            throw new Backend.Refused("门店不存在");
        }
        if ("1".equals(params.get("is_save"))) {
            if (params.getOrDefault("title", "").isEmpty()) {
                throw new Backend.Refused(noTitle);
            }
            apply(store, params);
        }
        return store;
    }

    private static void apply(JsonObject store, Map<String, String> params) {
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getKey().equals("store_id") || param.getKey().equals("is_save")) {
                continue;
            }
            if (param.getKey().equals("channel_ids")) {
                store.add("channel_ids", new Gson().fromJson(param.getValue(), JsonArray.class));
            } else {
                store.addProperty(param.getKey(), param.getValue());
            }
        }
    }

    private static JsonObject subStoreView(Backend backend, JsonObject store) {
        JsonObject view = new JsonObject();
        for (String field : TEXTS) {
            view.addProperty(field, text(store, field));
        }
        for (String field : INTS) {
            view.addProperty(field, store.has(field) ? store.get(field).getAsInt() : 0);
        }
        for (String field : PICTURES) {
            view.addProperty(field, url(backend, store, field));
        }
        JsonArray channels = new JsonArray();
        if (store.has("channel_ids")) {
            for (JsonElement id : store.getAsJsonArray("channel_ids")) {
                JsonObject channel = Backend.find(backend.data, "store_channels", "id", id.getAsString());
                if (channel != null) {
                    channels.add(channel);
                }
            }
        }
        view.add("channel_ids", channels);
        view.addProperty("area", String.join("", Backend.areaNames(text(store, "province"), text(store, "city"), text(store, "district"))));
        JsonObject parent = Backend.find(backend.data, "main_stores", "id", text(store, "parent_platid"));
        view.addProperty("parent_title", parent == null ? "" : text(parent, "title"));
        return view;
    }

    /** Keeps the Base64 picture sent and answers its id and the url it is served from. */
    private static JsonElement upload(Backend backend, Map<String, String> params) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(params.get("file"));
        } catch (IllegalArgumentException e) {
            throw new Backend.Refused("文件格式错误");
        }
        if (!backend.data.has("store_files")) {
            backend.data.add("store_files", new JsonArray());
        }
        int id = 9000;
        for (JsonObject file : Backend.rows(backend.data, "store_files")) {
            id = Math.max(id, file.get("id").getAsInt());
        }
        JsonObject file = new JsonObject();
        file.addProperty("id", id + 1);
        file.addProperty("name", params.get("type") + "_" + (id + 1) + ".jpg");
        file.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
        backend.data.getAsJsonArray("store_files").add(file);
        JsonObject response = new JsonObject();
        response.addProperty("attachment_id", String.valueOf(id + 1));
        response.addProperty("url", fileUrl(backend, String.valueOf(id + 1)));
        return response;
    }

    private static String url(Backend backend, JsonObject store, String field) {
        String id = text(store, field);
        return id.isEmpty() ? "" : fileUrl(backend, id);
    }

    private static String fileUrl(Backend backend, String id) {
        return backend.baseUrl().replace("/api/", "/files/") + id;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }
}
