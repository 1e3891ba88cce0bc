package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cinema field work: cinemas near a position, position adverts with their scenes and photo
 * uploads, and ad-monitoring tasks (open ones have status 1 or 3; an upload puts a task to 2).
 */
final class CinemaEndpoints {
    private CinemaEndpoints() {
    }

    static void register(Backend backend) {
        JsonObject data = backend.data;
        backend.endpoint("asdcenter/cinema_list", params -> {
            double lng = Double.parseDouble(params.get("lng"));
            double lat = Double.parseDouble(params.get("lat"));
            double radius = Double.parseDouble(params.get("radius"));
            JsonArray near = new JsonArray();
            for (JsonObject cinema : Backend.rows(data, "cinemas")) {
                if (km(lat, lng, cinema.get("lat").getAsDouble(), cinema.get("lng").getAsDouble()) <= radius) {
                    near.add(pick(cinema, "cinemacode", "cinemaname", "address"));
                }
            }
            return near;
        }, "lng", "lat", "radius");
        backend.endpoint("supervision/get_cinema_list", params -> {
            JsonArray cinemas = new JsonArray();
            for (JsonObject cinema : Backend.rows(data, "cinemas")) {
                cinemas.add(pick(cinema, "cinemacode", "cinemaname"));
            }
            return cinemas;
        });
        backend.endpoint("pos_content/pos_content_list", params -> {
            JsonArray adverts = new JsonArray();
            for (JsonObject advert : Backend.rows(data, "pos_contents")) {
                if (advert.get("cinemacode").getAsString().equals(params.get("cinemacode"))) {
                    adverts.add(pick(advert, "id", "name", "task_id"));
                }
            }
            return adverts;
        }, "cinemacode");
        backend.endpoint("pos_content/get_scene_tpl", params -> {
            JsonArray scenes = new JsonArray();
            for (JsonObject scene : Backend.rows(data, "pos_scenes")) {
                if (scene.get("pos_content_id").getAsString().equals(params.get("pos_content_id"))) {
                    scenes.add(pick(scene, "id", "name"));
                }
            }
            return scenes;
        }, "pos_content_id");
        backend.endpoint("pos_content/pos_content_create", params -> {
            JsonObject record = new JsonObject();
            record.addProperty("id", data.getAsJsonArray("pos_records").size() + 1);
            for (String field : new String[]{"cinemacode", "pos_content_id", "task_id", "remark"}) {
                record.addProperty(field, params.getOrDefault(field, ""));
            }
            String[] files = params.get("input_file[]").split(",");
            String[] scenes = params.getOrDefault("scene_ids[]", "").split(",");
            JsonArray photos = new JsonArray();
            for (int i = 0; i < files.length; i++) {
                JsonObject photo = new JsonObject();
                photo.addProperty("file_id", files[i]);
                photo.addProperty("scene_id", i < scenes.length ? scenes[i] : "");
                photos.add(photo);
            }
            record.add("files", photos);
            data.getAsJsonArray("pos_records").add(record);
            return pick(record, "id");
        }, "cinemacode", "pos_content_id", "input_file[]");
        backend.endpoint("content_monitor_task/cinema", params -> {
            Map<String, JsonObject> cinemas = new LinkedHashMap<>();
            int open = 0;
            for (JsonObject task : Backend.rows(data, "monitor_tasks")) {
                String platid = task.get("platid").getAsString();
                JsonObject cinema = cinemas.computeIfAbsent(platid, id -> {
                    JsonObject row = pick(Backend.find(data, "cinemas", "platid", id), "platid", "cinemaname");
                    row.addProperty("not_completed_task_num", 0);
                    return row;
                });
                if (isOpen(task)) {
                    open++;
                    cinema.addProperty("not_completed_task_num", cinema.get("not_completed_task_num").getAsInt() + 1);
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("not_completed_task_num", open);
            JsonArray list = new JsonArray();
            cinemas.values().forEach(list::add);
            response.add("list", list);
            return response;
        });
        backend.endpoint("content_monitor_task/detail", params -> {
            JsonArray detail = new JsonArray();
            JsonObject task = Backend.find(data, "monitor_tasks", "id", params.get("id"));
            if (task != null) {
                JsonObject row = task.deepCopy();
                row.add("cinemaname", Backend.find(data, "cinemas", "platid", task.get("platid").getAsString()).get("cinemaname"));
                detail.add(row);
            }
            return detail;
        }, "id");
        backend.endpoint("content_monitor_task/upload", params -> {
            JsonObject task = Backend.find(data, "monitor_tasks", "id", params.get("id"));
            if (task == null) {
                throw new Backend.Refused("任务不存在");
            }
            task.addProperty("auditorium_num", params.get("auditorium_id"));
            task.addProperty("monitor_date", params.get("monitor_date"));
            JsonArray files = new JsonArray();
            for (String file : params.get("input_file[]").split(",")) {
                files.add(new JsonPrimitive(file));
            }
            task.add("files", files);
            task.addProperty("status", "2");
            task.addProperty("status_fmt", "待审核");
            return pick(task, "id");
        }, "id", "auditorium_id", "monitor_date", "input_file[]");
    }

    private static boolean isOpen(JsonObject task) {
        String status = task.get("status").getAsString();
        return status.equals("1") || status.equals("3");
    }

    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject picked = new JsonObject();
        for (String field : fields) {
            picked.add(field, row.get(field));
        }
        return picked;
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
