package standin.server;

import java.nio.charset.StandardCharsets;

/**
 * The app's download page, the link of the account screen's "app share": a small HTML page with
 * the app's name, what it does, and a link that opens the app in the device's market.
 */
final class AppPageApi {

    private AppPageApi() {
    }

    static void register(StandInServer server) {
        server.route("/app/finger/download.html", call -> {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>指尖心率</title></head>"
                    + "<body><h1>指尖心率</h1><p>用手机摄像头测心率和呼吸率。</p>"
                    + "<p><a href=\"market://details?id=com.ixnofen.heartrate.finger\">下载安装</a></p></body></html>";
            call.send(200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }
}
