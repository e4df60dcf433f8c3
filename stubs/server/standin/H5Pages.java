package standin;

/**
 * Stands in for the web pages of the H5 server (its own web application, not rebuilt): every page
 * the app opens there (the application tab's index, the work grid's and the tools' pages, the
 * boards, the settings, the friend card...) is one plain page that shows its path and, where the
 * request carries a token, the signed-in user it belongs to (or that the session is not valid);
 * the friend card shows the person whose accId it names.
 */
final class H5Pages {
    /** the H5 server's folders of pages */
    static final String[] FOLDERS = {"/H5/", "/IndexConfig/"};

    private H5Pages() {
    }

    static void register(HttpStandIn http, Store store) {
        for (String folder : FOLDERS) {
            http.on(folder, r -> page(store, r));
        }
    }

    private static String page(Store store, HttpStandIn.Request r) {
        StringBuilder body = new StringBuilder("<h1>" + escape(r.path) + "</h1>");
        if (!r.param("token").isEmpty()) {
            body.append("<p>").append(r.user == null ? "登录已失效" : escape(name(r.user))).append("</p>");
        }
        if (r.path.equals("/H5/V_FriendCard.do")) {
            Store.User person = store.user(r.param("accId"));
            body.append("<p>").append(person == null ? "用户不存在" : escape(name(person))).append("</p>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + escape(r.path) + "</title></head><body>" + body + "</body></html>";
    }

    private static String name(Store.User user) {
        return user.nickName == null ? user.id : user.nickName;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
