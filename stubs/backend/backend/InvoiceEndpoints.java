package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Invoice endpoints of the backend stand-in: the orders to invoice with their sums and allowed kinds,
 * invoice requests and their history, and the account's invoice templates.
 */
final class InvoiceEndpoints {
    private static final String[] TEMPLATE_FIELDS = {"company_name", "type", "category", "recipient_name",
            "recipient_phone", "recipient_area", "recipient_address", "email", "taxpayer_number",
            "billing_address", "billing_phone", "bank_name", "bank_number"};

    private InvoiceEndpoints() {
    }

    static void register(Backend backend) {
        JsonObject data = backend.data;
        backend.endpoint("invoice/get_orders", params -> orders(data, params), "order_ids", "object_type");
        backend.endpoint("invoice/create", params -> create(data, params), "company_name", "type", "category", "object_type", "mode");
        backend.endpoint("invoice/ls", params -> history(data, params), "type", "page");
        backend.endpoint("invoice/template_list", params -> templates(data, params), "category", "type");
        backend.endpoint("invoice/template_detail", params -> template(data, params.get("template_id")), "template_id");
        backend.endpoint("invoice/template_save", params -> saveTemplate(data, params), "type", "category");
    }

    /** The ids of a list sent as "[12, 34]". */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static List<JsonObject> rows(JsonObject data, String table, String idField, List<String> ids) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(table)) {
            if (ids.contains(element.getAsJsonObject().get(idField).getAsString())) {
                rows.add(element.getAsJsonObject());
            }
        }
        return rows;
    }

    private static BigDecimal sum(List<JsonObject> orders, String field) {
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        for (JsonObject order : orders) {
            total = total.add(new BigDecimal(order.get(field).getAsString()));
        }
        return total;
    }

    /** Price less what was paid in bbcoin, special bbcoin and deposit, which is not invoiced. */
    private static BigDecimal invoiceable(List<JsonObject> orders) {
        return sum(orders, "price").subtract(notInvoiceable(orders));
    }

    private static BigDecimal notInvoiceable(List<JsonObject> orders) {
        return sum(orders, "bbcoin").add(sum(orders, "special_bbcoin")).add(sum(orders, "deposit"));
    }

    /** The orders asked for, their sums, and the kinds every one of them allows (all kinds by amount). */
    private static JsonElement orders(JsonObject data, Map<String, String> params) {
        List<JsonObject> orders = rows(data, "orders", "id", ids(params.get("order_ids")));
        JsonArray list = new JsonArray();
        for (JsonObject order : orders) {
            JsonObject row = new JsonObject();
            row.add("trade_id", order.get("id"));
            for (String field : new String[]{"trade_sn", "price", "created_at"}) {
                row.add(field, order.get(field));
            }
            list.add(row);
        }
        JsonObject info = new JsonObject();
        info.addProperty("no_sure_amount_money", notInvoiceable(orders).toPlainString());
        info.addProperty("bbcoin", sum(orders, "bbcoin").toPlainString());
        info.addProperty("special_bbcoin", sum(orders, "special_bbcoin").toPlainString());
        info.addProperty("deposit", sum(orders, "deposit").toPlainString());
        info.addProperty("sure_amount_money", invoiceable(orders).toPlainString());
        JsonArray kinds = new JsonArray();
        for (JsonElement kind : data.getAsJsonObject("invoice_service").getAsJsonArray("invoice_categorys")) {
            boolean allowed = true;
            for (JsonObject order : orders) {
                allowed &= order.getAsJsonArray("invoice_categorys").contains(kind);
            }
            if (allowed) {
                kinds.add(kind);
            }
        }
        if (!orders.isEmpty()) { // keeps the first order's order of kinds
            JsonArray ordered = new JsonArray();
            for (JsonElement kind : orders.get(0).getAsJsonArray("invoice_categorys")) {
                if (kinds.contains(kind)) {
                    ordered.add(kind);
                }
            }
            kinds = ordered;
        }
        JsonObject response = new JsonObject();
        response.add("list", list);
        response.add("info", info);
        response.add("invoice_categorys", kinds);
        return response;
    }

    /** Keeps the invoice request, marks its orders invoiced, answers the service phone. */
    private static JsonElement create(JsonObject data, Map<String, String> params) {
        if ("1".equals(params.get("mode")) && params.getOrDefault("price_sum", "").isEmpty()) {
            throw new Backend.Refused("缺少参数price_sum");
        }
        JsonArray invoices = data.getAsJsonArray("invoices");
        int id = 0;
        for (JsonElement invoice : invoices) {
            id = Math.max(id, invoice.getAsJsonObject().get("invoice_id").getAsInt());
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoice_id", id + 1);
        for (Map.Entry<String, String> param : params.entrySet()) {
            invoice.addProperty(param.getKey(), param.getValue());
        }
        if ("0".equals(params.get("mode"))) {
            List<JsonObject> orders = rows(data, "orders", "id", ids(params.getOrDefault("order_ids", "")));
            for (JsonObject order : orders) {
                order.addProperty("invoiced", true);
            }
            invoice.addProperty("price_sum", invoiceable(orders).toPlainString());
        }
        invoice.addProperty("status", "待开票");
        invoice.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        invoices.add(invoice);
        JsonObject response = new JsonObject();
        response.add("customer_phone", data.getAsJsonObject("invoice_service").get("customer_phone"));
        return response;
    }

    /** The account's invoices of the type (and seller type, when sent), newest first, 10 a page. */
    private static JsonElement history(JsonObject data, Map<String, String> params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("invoices")) {
            JsonObject invoice = element.getAsJsonObject();
            if (invoice.get("object_type").getAsString().equals(params.get("type"))
                    && (!params.containsKey("seller_type")
                    || invoice.has("seller_type") && invoice.get("seller_type").getAsString().equals(params.get("seller_type")))) {
                rows.add(0, invoice);
            }
        }
        Map<String, String> paging = new LinkedHashMap<>(params);
        paging.put("is_page", "1");
        JsonObject response = new JsonObject();
        response.add("data", Backend.page(rows, paging));
        return response;
    }

    private static JsonElement templates(JsonObject data, Map<String, String> params) {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("invoice_templates")) {
            JsonObject template = element.getAsJsonObject();
            if (template.get("category").getAsString().equals(params.get("category"))
                    && template.get("type").getAsString().equals(params.get("type"))) {
                list.add(template);
            }
        }
        return list;
    }

    private static JsonObject template(JsonObject data, String id) {
        List<JsonObject> found = rows(data, "invoice_templates", "id", List.of(id));
        if (found.isEmpty()) {
            throw new Backend.Refused("模板不存在");
        }
        return found.get(0);
    }

    /** Edits the template named by "id", or creates one when no id is sent. */
    private static JsonElement saveTemplate(JsonObject data, Map<String, String> params) {
        JsonArray templates = data.getAsJsonArray("invoice_templates");
        JsonObject template;
        if (params.containsKey("id")) {
            template = template(data, params.get("id"));
        } else {
            int id = 0;
            for (JsonElement element : templates) {
                id = Math.max(id, element.getAsJsonObject().get("id").getAsInt());
            }
            template = new JsonObject();
            template.addProperty("id", id + 1);
            templates.add(template);
        }
        for (String field : TEMPLATE_FIELDS) {
            if (field.equals("type") || field.equals("category")) {
                template.addProperty(field, Integer.valueOf(params.get(field)));
            } else if (params.containsKey(field)) {
                template.addProperty(field, params.get(field));
            }
        }
        JsonObject response = new JsonObject();
        response.add("id", template.get("id"));
        return response;
    }
}
