package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in endpoints of the zd screens: coupon write-off, clerk edit, the store picker and
 * the points-shop delivery addresses.
 */
final class ZdEndpoints {
    private static final String[] ADDRESS_FIELDS = {"consignee", "mobile", "province_id", "city_id", "district_id", "address"};

    private ZdEndpoints() {
    }

    static void register(Backend backend) {
        JsonObject data = backend.data;
        backend.endpoint("card/hexiao", params -> hexiao(data, params), "code", "channel");
        backend.endpoint("clerk/update", params -> clerkUpdate(data, params), "uid");
        backend.endpoint("store/select_list", params -> storeList(data));
        backend.endpoint("bonus/address_create", params -> saveAddress(data, new JsonObject(), params), ADDRESS_FIELDS);
        backend.endpoint("bonus/address_update", params -> saveAddress(data,
                find(data, "bonus_addresses", "id", params.get("id"), "地址不存在"), params),
                "id", "consignee", "mobile", "province_id", "city_id", "district_id", "address");
    }

    /** Writes off an unused coupon once and credits its coins to the store (the account's own when none is sent). */
    private static JsonElement hexiao(JsonObject data, Map<String, String> params) {
        JsonObject coupon = find(data, "coupons", "code", params.get("code"), "卡券不存在");
        if (coupon.get("used").getAsBoolean()) {
            throw new Backend.Refused("该卡券已核销");
        }
        String store = params.getOrDefault("store_id", data.getAsJsonObject("account").get("store_id").getAsString());
        coupon.addProperty("used", true);
        coupon.addProperty("channel", params.get("channel"));
        coupon.addProperty("store_id", store);
        coupon.addProperty("position", params.getOrDefault("position", ""));
        JsonArray records = data.getAsJsonArray("records");
        JsonObject record = new JsonObject();
        record.addProperty("id", records.size() + 1);
        record.addProperty("store_id", Integer.parseInt(store));
        record.addProperty("kind", "bbcoin");
        record.addProperty("type_name", "卡券核销");
        record.add("amount", coupon.get("bbcoin"));
        record.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        records.add(record);
        JsonObject response = new JsonObject();
        response.add("bbcoin", coupon.get("bbcoin"));
        return response;
    }

    /** The clerk's profile; with is_save 1 the sent fields are saved first, the area only when its codes are not -1. */
    private static JsonElement clerkUpdate(JsonObject data, Map<String, String> params) {
        JsonObject clerk = find(data, "clerk_profiles", "uid", params.get("uid"), "店员不存在");
        if ("1".equals(params.get("is_save"))) {
            if (!"-1".equals(params.get("province"))) {
                setArea(clerk, params.get("province"), params.get("city"), params.get("district"));
            }
            for (String field : new String[]{"mobile", "realname", "email", "weixin", "qq", "address", "store_id",
                    "province", "city", "district"}) {
                if (params.containsKey(field) && !"-1".equals(params.get(field))) {
                    clerk.addProperty(field, params.get(field));
                }
            }
        }
        return clerk;
    }

    /** The account's stores, by id and name. */
    private static JsonElement storeList(JsonObject data) {
        JsonArray stores = new JsonArray();
        for (JsonElement id : data.getAsJsonObject("account").getAsJsonArray("stores")) {
            JsonObject store = find(data, "store_names", "store_id", id.getAsString(), "店铺不存在");
            stores.add(store);
        }
        return stores;
    }

    /** Keeps a new or edited address; a default one makes the account's other addresses not default. */
    private static JsonElement saveAddress(JsonObject data, JsonObject address, Map<String, String> params) {
        setArea(address, params.get("province_id"), params.get("city_id"), params.get("district_id"));
        JsonArray addresses = data.getAsJsonArray("bonus_addresses");
        if (!address.has("id")) {
            int id = 0;
            for (JsonElement other : addresses) {
                id = Math.max(id, other.getAsJsonObject().get("id").getAsInt());
            }
            address.addProperty("id", id + 1);
            addresses.add(address);
        }
        for (String field : ADDRESS_FIELDS) {
            address.addProperty(field, params.get(field));
        }
        int isDefault = "1".equals(params.get("is_default")) ? 1 : 0;
        if (isDefault == 1) {
            for (JsonElement other : addresses) {
                other.getAsJsonObject().addProperty("is_default", 0);
            }
        }
        address.addProperty("is_default", isDefault);
        return address;
    }

    /** Sets the area text from the names of the three codes; an unknown code is refused. */
    private static void setArea(JsonObject row, String... codes) {
        List<String> names = Backend.areaNames(codes);
        if (names.size() < codes.length) {
            throw new Backend.Refused("地区编码有误");
        }
        row.addProperty("area", String.join("", names));
    }

    private static JsonObject find(JsonObject data, String table, String key, String value, String missing) {
        JsonObject row = Backend.find(data, table, key, value);
        if (row == null) {
            throw new Backend.Refused(missing);
        }
        return row;
    }
}
