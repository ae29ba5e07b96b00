package standin.server;

import com.google.gson.JsonObject;

/**
 * The app's feedback path. /feedback/add stores the feedback (type, content, userId, app type
 * and version, screenshots as base64) in AppData.feedbacks with an id and the time received, and
 * answers data {"id":...}; an empty content is refused (400).
 */
final class FeedbackApi {

    private FeedbackApi() {
    }

    static void register(StandInServer server) {
        AppData app = server.app();
        server.route("/feedback/add", call -> {
            JsonObject feedback = call.jsonObject();
            String content = feedback.has("content") ? feedback.get("content").getAsString().trim() : "";
            if (content.isEmpty()) {
                AppData.reply(call, 400, "content is empty", null);
                return;
            }
            JsonObject data = new JsonObject();
            synchronized (app) {
                String id = String.valueOf(app.feedbacks.size() + 1);
                feedback.addProperty("id", id);
                feedback.addProperty("createTime", System.currentTimeMillis());
                app.feedbacks.add(feedback);
                data.addProperty("id", id);
            }
            AppData.ok(call, data);
        });
    }
}
