/*
 * The replacement of the app's server, its shop part: the catalogue's paths
 * (catalog.utils.Constants.RequestParam) answered from the shop in shop.json, with carts,
 * addresses, orders and profiles kept per user (by email), sign-up and login, messages kept.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import static server.AppServer.fail;
import static server.AppServer.num;
import static server.AppServer.obj;
import static server.AppServer.ok;
import static server.AppServer.str;

class Catalog {

    static final String CART_UPDATED = "Cart updated successfully.";
    static final String CART_DELETED = "Product deleted from cart.";
    static final String PAID = "Transaction Successful!";

    /** What the server keeps for one user. */
    static class User {
        JsonObject profile;
        String password = "";
        String token = "";
        final String cartId;
        final List<JsonObject> cart = new ArrayList<>();
        JsonObject address;
        final List<JsonObject> orders = new ArrayList<>();

        User(String email, int cartId) {
            profile = profile("", email, "", "");
            this.cartId = "" + cartId;
        }
    }

    final AppServer server;
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> pushTokens = new HashMap<>();
    final List<Map<String, String>> messages = new ArrayList<>();
    final List<String> mails = new ArrayList<>();
    private int nextCart = 70, nextSequence = 9000, nextOrder = 100000;

    Catalog(AppServer server) {
        this.server = server;
        route("catalog/launch", this::launch);
        route("catalog/app_basics", r -> ok("screen_data", basics(r)));
        route("catalog/categories", this::subCategories);
        route("catalog/products", r -> products(r, categoryProducts(r.get("category_id")), category(r.get("category_id"))));
        route("catalog/tag_products", r -> products(r, p -> has(p.getAsJsonArray("tags"), r.get("category_id")), tag(r.get("category_id"))));
        route("catalog/product", this::product);
        route("catalog/search", this::search);
        route("catalog/cart", this::cart);
        route("catalog/cart/add", this::addToCart);
        route("catalog/cart/update", this::updateQuantity);
        route("catalog/cart/delete", this::deleteFromCart);
        route("catalog/promo_code", this::promoCode);
        route("catalog/address", this::address);
        route("catalog/address/update", this::updateAddress);
        route("catalog/order/place", this::placeOrder);
        route("catalog/order/confirm", this::confirmOrder);
        route("catalog/orders", this::orders);
        route("catalog/profile", this::profile);
        route("catalog/profile/update", this::updateProfile);
        route("catalog/login", this::login);
        route("catalog/sign_up", this::signUp);
        route("catalog/forgot_password", this::forgotPassword);
        route("catalog/push_token", this::pushToken);
        route("catalog/screen", this::screenProperties);
        route("catalog/contact_us", r -> keep(r, "contact_us", "email", "message"));
        route("catalog/feedback", r -> keep(r, "feedback", "full_name", "message"));
        route("catalog/report_misconduct", r -> keep(r, "report_misconduct", "ra_email", "message"));
    }

    private void route(String path, Function<AppServer.Req, JsonObject> answer) {
        server.routes.put(path, answer);
    }

    JsonObject shop() {
        return server.data("shop.json");
    }

    JsonArray list(String key) {
        return shop().getAsJsonArray(key);
    }

    static boolean has(JsonArray array, String value) {
        for (int i = 0; array != null && i < array.size(); i++)
            if (array.get(i).getAsString().equals(value))
                return true;
        return false;
    }

    JsonObject find(String key, String field, String value) {
        for (JsonElement e : list(key))
            if (str(e.getAsJsonObject(), field).equalsIgnoreCase(value))
                return e.getAsJsonObject();
        return null;
    }

    JsonObject category(String id) {
        return find("categories", "itemid", id);
    }

    JsonObject tag(String id) {
        return find("tags", "id", id);
    }

    JsonObject productById(String id) {
        return find("products", "itemid", id);
    }

    List<JsonObject> children(String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list("categories"))
            if (str(e.getAsJsonObject(), "parent").equals(categoryId))
                out.add(e.getAsJsonObject());
        return out;
    }

    /** The products of a category and of the categories under it. */
    Predicate<JsonObject> categoryProducts(String categoryId) {
        return p -> {
            for (String c = str(p, "category"); !c.isEmpty(); c = category(c) == null ? "" : str(category(c), "parent"))
                if (c.equals(categoryId))
                    return true;
            return false;
        };
    }

    String url(String file, AppServer.Req r) {
        return server.withUrls(new JsonPrimitive(file), r.base()).getAsString();
    }

    String image(JsonObject product) {
        return product.getAsJsonArray("images").get(0).getAsString();
    }

    /** A category as an item of a home component (Element_Array). */
    JsonObject categoryElement(JsonObject c, AppServer.Req r) {
        int[] size = server.imageSize(str(c, "imageurl"));
        return obj("itemid", str(c, "itemid"), "itemheading", str(c, "itemheading"), "itemdesc", str(c, "itemdesc"),
                "imageurl", url(str(c, "imageurl"), r), "image_width", "" + size[0], "image_height", "" + size[1],
                "is_category", "1", "is_child_category", children(str(c, "itemid")).isEmpty() ? "0" : "1");
    }

    /** A product as an item of a home component; is_specification 1 = no colour or size to choose. */
    JsonObject productElement(JsonObject p, AppServer.Req r) {
        int[] size = server.imageSize(image(p));
        return obj("itemid", str(p, "itemid"), "itemheading", str(p, "itemheading"), "itemdesc", str(p, "itemdesc"),
                "imageurl", url(image(p), r), "image_width", "" + size[0], "image_height", "" + size[1],
                "is_category", "0", "is_child_category", "0", "actualprice", str(p, "actualprice"), "special_price", str(p, "price"),
                "is_specification", str(p, "colors").isEmpty() && str(p, "sizes").isEmpty() ? "1" : "0");
    }

    /** A product as a row of a product list (Product_array). */
    JsonObject productRow(JsonObject p, AppServer.Req r) {
        float actual = num(str(p, "actualprice")), price = num(str(p, "price"));
        String discount = price > 0 && price < actual ? Math.round(100 * (actual - price) / actual) + "%" : "";
        return obj("itemid", str(p, "itemid"), "itemheading", str(p, "itemheading"), "itemdesc", str(p, "itemdesc"),
                "imageurl", url(image(p), r), "actualprice", str(p, "actualprice"), "price", str(p, "price"),
                "discount", discount, "addedToWishlist", "0", "addedToCart", "0");
    }

    /** The items from offset on, a page of them, as a list screen's screen_data. */
    static JsonObject listPage(List<JsonObject> items, String arrayKey, AppServer.Req r, String title) {
        int offset = Math.max(0, num(r.get("offset")));
        JsonArray page = new JsonArray();
        for (int i = offset; i < items.size() && i < offset + AppServer.PAGE; i++)
            page.add(items.get(i));
        return ok("screen_data", obj("pagination", offset + AppServer.PAGE < items.size() ? "cof" : "eof",
                "screen_properties", obj("title", title), "comp_array", AppServer.array(obj("elements", obj(arrayKey, page)))));
    }

    // ---------------------------------------------------------------- browsing

    /**
     * catalog/launch: the shop's home, its components filled from the categories and products; the
     * app's token comes back when the server gave it out.
     */
    JsonObject launch(AppServer.Req r) {
        JsonObject shop = shop();
        JsonArray comps = new JsonArray();
        for (JsonElement e : list("home")) {
            JsonObject h = e.getAsJsonObject();
            JsonArray elements = new JsonArray();
            String parent = "", screenType = "", tagId = "";
            if (h.has("categories")) {
                for (JsonElement id : h.getAsJsonArray("categories"))
                    elements.add(categoryElement(category(id.getAsString()), r));
            } else {
                Predicate<JsonObject> which = h.has("tag") ? p -> has(p.getAsJsonArray("tags"), str(h, "tag")) : categoryProducts(str(h, "category"));
                for (JsonElement p : list("products"))
                    if (which.test(p.getAsJsonObject()))
                        elements.add(productElement(p.getAsJsonObject(), r));
                if (h.has("tag"))
                    tagId = str(h, "tag");
                else {
                    parent = str(h, "category");
                    screenType = children(parent).isEmpty() ? "1" : "0";
                }
            }
            comps.add(obj("comp_type", str(h, "comp_type"), "title", str(h, "title"), "parent_id", parent, "screen_type", screenType,
                    "tag_id", tagId, "comp_properties", obj("span", h.has("span") ? str(h, "span") : "1", "view_all", h.has("view_all") ? str(h, "view_all") : "0"),
                    "elements", obj("element_array", elements)));
        }
        JsonObject data = obj("screen_properties", shop.get("screen_properties"), "defaultcurrency", shop.get("defaultcurrency"),
                "prefered_time", shop.get("prefered_time"), "tnc", url(str(shop, "tnc"), r), "ga_tracking", "", "comp_array", comps);
        JsonObject reply = ok("screen_data", data);
        reply.getAsJsonObject("response").addProperty("auth_token", issued(r.get("auth_token")) ? r.get("auth_token") : "");
        return reply;
    }

    /** Whether the server gave out the token: a device's at registration or a user's at login. */
    boolean issued(String token) {
        for (User u : users.values())
            if (!token.isEmpty() && u.token.equals(token))
                return true;
        return server.deviceTokens.containsValue(token);
    }

    /** catalog/app_basics: colours, currency and the top categories (for the drawer). */
    JsonObject basics(AppServer.Req r) {
        JsonObject shop = shop(), props = shop.getAsJsonObject("screen_properties");
        JsonArray top = new JsonArray();
        for (JsonElement e : list("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "parent").isEmpty())
                top.add(obj("itemid", str(c, "itemid"), "itemheading", str(c, "itemheading"), "itemdesc", str(c, "itemdesc"),
                        "imageurl", url(str(c, "imageurl"), r), "icomoon", str(c, "icomoon"),
                        "is_child_category", children(str(c, "itemid")).isEmpty() ? "0" : "1"));
        }
        return obj("background_color", str(props, "background_color"), "font_color", str(props, "font_color"),
                "discount_color", str(props, "discount_color"), "defaultcurrency", shop.get("defaultcurrency"), "main_category_array", top);
    }

    /** catalog/categories: a category's sub-categories, a page from offset on. */
    JsonObject subCategories(AppServer.Req r) {
        JsonObject c = category(r.get("category_id"));
        if (c == null)
            return fail("No such category.");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject child : children(r.get("category_id")))
            items.add(obj("itemid", str(child, "itemid"), "itemheading", str(child, "itemheading"), "itemdesc", str(child, "itemdesc"),
                    "imageurl", url(str(child, "imageurl"), r), "is_child_category", children(str(child, "itemid")).isEmpty() ? "0" : "1"));
        return listPage(items, "preference_array", r, str(c, "itemheading"));
    }

    /** catalog/products and catalog/tag_products: the products that match, a page from offset on. */
    JsonObject products(AppServer.Req r, Predicate<JsonObject> which, JsonObject named) {
        if (named == null)
            return fail("No such category.");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement p : list("products"))
            if (which.test(p.getAsJsonObject()))
                items.add(productRow(p.getAsJsonObject(), r));
        return listPage(items, "products_array", r, named.has("title") ? str(named, "title") : str(named, "itemheading"));
    }

    /** catalog/search: the products whose name, description or category holds the keyword. */
    JsonObject search(AppServer.Req r) {
        String word = r.get("keyword").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list("products")) {
            JsonObject p = e.getAsJsonObject(), c = category(str(p, "category"));
            String text = (str(p, "itemheading") + " " + str(p, "itemdesc") + " " + (c == null ? "" : str(c, "itemheading"))).toLowerCase(Locale.ROOT);
            if (!word.isEmpty() && text.contains(word))
                items.add(productRow(p, r));
        }
        return listPage(items, "products_array", r, "Search");
    }

    /** catalog/product: one product with its images, colours, sizes and description. */
    JsonObject product(AppServer.Req r) {
        JsonObject p = productById(r.get("product_id"));
        if (p == null)
            return fail("No such product.");
        JsonArray images = new JsonArray();
        for (JsonElement i : p.getAsJsonArray("images")) {
            int[] size = server.imageSize(i.getAsString());
            images.add(obj("imageurl", url(i.getAsString(), r), "itemname", str(p, "itemheading"), "image_width", "" + size[0], "image_height", "" + size[1]));
        }
        JsonArray properties = new JsonArray();
        String[][] kinds = {{"colors", "Colour", "0"}, {"sizes", "Size", "1"}, {"material", "Material", "2"}};
        for (String[] k : kinds)
            if (!str(p, k[0]).isEmpty())
                properties.add(obj("property_title", k[1], "property_type", k[2], "values", str(p, k[0])));
        JsonObject elements = obj("itemid", str(p, "itemid"), "prod_title", str(p, "itemheading"), "price", str(p, "price"),
                "actualprice", str(p, "actualprice"), "images", images, "properties", properties,
                "sharedata", obj("share_link", r.base() + "catalog/product?product_id=" + str(p, "itemid"), "share_text", str(p, "itemheading")),
                "description", obj("heading", "Description", "subheading", str(p, "description"), "model", str(p, "model")));
        return ok("screen_data", obj("elements", elements));
    }

    // ---------------------------------------------------------------- users

    /** The user the request's email names, made on first use; null without an email. */
    User user(String email) {
        if (email == null || email.trim().isEmpty())
            return null;
        return users.computeIfAbsent(email.trim().toLowerCase(Locale.ROOT), e -> {
            User u = new User(e, ++nextCart);
            JsonObject known = find("users", "email", e);
            if (known != null) {
                u.password = str(known, "password");
                u.profile = profile(str(known, "fullname"), e, str(known, "phone"), str(known, "gender"));
            }
            return u;
        });
    }

    static JsonObject profile(String name, String email, String phone, String gender) {
        return obj("fullname", name, "email", email, "phone", phone, "gender", gender);
    }

    static JsonObject withToken(JsonObject reply, User u) {
        reply.getAsJsonObject("response").addProperty("auth_token", u.token);
        return reply;
    }

    /** catalog/sign_up: a new user with a password, logged in. */
    JsonObject signUp(AppServer.Req r) {
        User u = user(r.get("email"));
        if (u == null || r.get("password").isEmpty())
            return fail("Email and password are needed.");
        if (!u.password.isEmpty())
            return fail("This email is already registered.");
        u.password = r.get("password");
        u.profile = profile(r.get("name"), str(u.profile, "email"), r.get("phone"), r.get("gender"));
        u.token = UUID.randomUUID().toString();
        return withToken(ok("screen_data", obj("profile", u.profile)), u);
    }

    /** catalog/login: the user whose email and password match, with a new token. */
    JsonObject login(AppServer.Req r) {
        User u = registered(r.get("email"));
        if (u == null || !u.password.equals(r.get("password")))
            return fail("Wrong email or password.");
        u.token = UUID.randomUUID().toString();
        return withToken(ok("screen_data", obj("profile", u.profile)), u);
    }

    /** A user who signed up (or is in shop.json's users); null otherwise. */
    User registered(String email) {
        User u = user(email);
        return u == null || u.password.isEmpty() ? null : u;
    }

    /** catalog/forgot_password: a reset mail for a registered user, kept in the outbox. */
    JsonObject forgotPassword(AppServer.Req r) {
        if (registered(r.get("email")) == null)
            return fail("No account with this email.");
        mails.add("To " + r.get("email") + ": how to reset your password");
        return ok("screen_data", obj("status", "A mail to reset the password was sent to " + r.get("email") + "."));
    }

    JsonObject profile(AppServer.Req r) {
        User u = user(r.get("email"));
        return u == null ? fail("Please log in.") : withToken(ok("screen_data", obj("profile", u.profile)), u);
    }

    /** catalog/profile/update: name, email, phone and gender; a new email takes the user along. */
    JsonObject updateProfile(AppServer.Req r) {
        User u = user(r.get("old_email"));
        String email = r.get("email").trim().toLowerCase(Locale.ROOT);
        if (u == null || email.isEmpty())
            return fail("Please log in.");
        if (!email.equals(str(u.profile, "email")) && users.containsKey(email))
            return fail("This email is already registered.");
        users.remove(str(u.profile, "email"));
        users.put(email, u);
        u.profile = profile(r.get("fname"), email, r.get("phone"), r.get("gender"));
        return withToken(ok("screen_data", obj("status", "Profile updated successfully.")), u);
    }

    JsonObject address(AppServer.Req r) {
        User u = user(r.get("email"));
        if (u == null)
            return fail("Please log in.");
        return u.address == null ? fail("No address saved yet.") : ok("screen_data", obj("address", u.address));
    }

    JsonObject updateAddress(AppServer.Req r) {
        User u = user(r.get("email"));
        if (u == null)
            return fail("Please log in.");
        if (r.get("address_1").isEmpty() || r.get("city").isEmpty() || r.get("postcode").isEmpty())
            return fail("Address, city and postcode are needed.");
        u.address = obj("firstname", r.get("fname"), "address_1", r.get("address_1"), "address_2", r.get("address_2"), "city", r.get("city"),
                "state", r.get("state"), "postcode", r.get("postcode"), "country", r.get("country"), "mobile", str(u.profile, "phone"));
        return ok("screen_data", obj("address_status", "Address saved successfully."));
    }

    JsonObject pushToken(AppServer.Req r) {
        if (r.get("push_token").isEmpty())
            return fail("No push token.");
        pushTokens.put(r.get("email").isEmpty() ? r.get("device_id") : r.get("email"), r.get("push_token"));
        return ok();
    }

    // ---------------------------------------------------------------- cart and orders

    JsonObject cart(AppServer.Req r) {
        User u = user(r.get("email"));
        if (u == null)
            return fail("Please log in.");
        JsonArray items = new JsonArray();
        u.cart.forEach(items::add);
        return ok("screen_data", obj("cart_id", u.cartId, "taxes", shop().get("taxes"), "cart", items));
    }

    /** catalog/cart/add: the product in the colour and size chosen; the same choice adds up. */
    JsonObject addToCart(AppServer.Req r) {
        User u = user(r.get("email"));
        if (u == null)
            return fail("Please log in.");
        JsonObject want;
        try {
            want = JsonParser.parseString(r.get("cart_data")).getAsJsonObject();
        } catch (RuntimeException e) {
            return fail("cart_data is not a product choice.");
        }
        JsonObject p = productById(str(want, "product_id"));
        if (p == null)
            return fail("No such product.");
        int qty = Math.max(1, num(str(want, "qty"))), max = num(str(p, "max_quantity"));
        for (JsonObject item : u.cart)
            if (str(item, "itemid").equals(str(p, "itemid")) && str(item, "size").equals(str(want, "size")) && str(item, "color").equals(str(want, "color"))) {
                item.addProperty("qty", Math.min(max, item.get("qty").getAsInt() + qty));
                return ok("screen_data", obj("status", CART_UPDATED));
            }
        u.cart.add(obj("cart_sequence_id", "" + ++nextSequence, "itemid", str(p, "itemid"), "title", str(p, "itemheading"),
                "image", url(image(p), r), "actualprice", str(p, "actualprice"), "price", str(p, "price"), "qty", Math.min(max, qty),
                "max_quantity", str(p, "max_quantity"), "size", str(want, "size"), "color", str(want, "color"), "material", str(p, "material"), "dimension", ""));
        return ok("screen_data", obj("status", CART_UPDATED));
    }

    JsonObject cartItem(User u, String sequence) {
        for (JsonObject item : u.cart)
            if (str(item, "cart_sequence_id").equals(sequence))
                return item;
        return null;
    }

    JsonObject updateQuantity(AppServer.Req r) {
        User u = user(r.get("email"));
        JsonObject item = u == null ? null : cartItem(u, r.get("cart_sequence_id"));
        if (item == null)
            return fail("This product is not in the cart.");
        item.addProperty("qty", Math.max(1, Math.min(num(str(item, "max_quantity")), num(r.get("quantity")))));
        return ok("screen_data", obj("status", CART_UPDATED));
    }

    JsonObject deleteFromCart(AppServer.Req r) {
        User u = user(r.get("email"));
        JsonObject item = u == null ? null : cartItem(u, r.get("cart_sequence_id"));
        if (item == null)
            return fail("This product is not in the cart.");
        u.cart.remove(item);
        return ok("screen_data", obj("status", CART_DELETED));
    }

    JsonObject promoCode(AppServer.Req r) {
        JsonObject coupon = find("coupons", "coupon_code", r.get("coupon").trim());
        return coupon == null ? fail("This promo code is not valid.") : ok("screen_data", obj("coupon_data", coupon));
    }

    /** catalog/order/place: an order of the user's cart, with taxes, waiting for its payment. */
    JsonObject placeOrder(AppServer.Req r) {
        User u = user(r.get("email"));
        if (u == null)
            return fail("Please log in.");
        if (u.cart.isEmpty())
            return fail("Your cart is empty.");
        float subtotal = 0;
        JsonArray products = new JsonArray();
        for (JsonObject item : u.cart) {
            int price = num(str(item, "price")) > 0 ? num(str(item, "price")) : num(str(item, "actualprice"));
            subtotal += price * item.get("qty").getAsInt();
            products.add(obj("name", str(item, "title"), "price", "" + price, "quantity", str(item, "qty"), "image", str(item, "image"),
                    "size", str(item, "size"), "color", str(item, "color")));
        }
        JsonObject taxes = shop().getAsJsonObject("taxes");
        float total = subtotal * (100 + num(str(taxes, "service_tax")) + num(str(taxes, "vat"))) / 100;
        JsonObject order = obj("order_id", "" + ++nextOrder, "date_added", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "status", "Awaiting payment", "total", String.format(Locale.ROOT, "%.2f", total), "products", products,
                "delivery_date", r.get("delivery_date"), "delivery_time", r.get("delivery_time"), "remark", r.get("remark"));
        if (u.address != null)
            order.add("address", u.address);
        u.orders.add(0, order);
        return ok("screen_data", obj("order_id", str(order, "order_id")));
    }

    /**
     * catalog/order/confirm: cash on delivery (payment type 0) confirms the order; an online payment
     * only when the gateway has it as paid. A confirmed order empties the cart.
     */
    JsonObject confirmOrder(AppServer.Req r) {
        User u = user(r.get("email"));
        JsonObject order = null;
        for (int i = 0; u != null && i < u.orders.size(); i++)
            if (str(u.orders.get(i), "order_id").equals(r.get("order_id")))
                order = u.orders.get(i);
        if (order == null)
            return fail("No such order.");
        boolean cash = r.get("payment_type").equals("0");
        if (!PAID.equalsIgnoreCase(r.get("transaction_status")) || !cash && !server.gateway.paid(r.get("order_id"))) {
            order.addProperty("status", "Payment not received");
            return fail("Payment not received.");
        }
        order.addProperty("status", cash ? "Confirmed, cash on delivery" : "Confirmed, paid");
        order.addProperty("payment", r.get("payment_gateway") + " " + r.get("transaction_id"));
        u.cart.clear();
        return ok("screen_data", obj("order_status", "Order placed successfully", "order_id", str(order, "order_id")));
    }

    /** catalog/orders: the user's orders, newest first, each product with its order's status. */
    JsonObject orders(AppServer.Req r) {
        User u = user(r.get("email"));
        if (u == null)
            return fail("Please log in.");
        JsonArray orders = new JsonArray();
        for (JsonObject o : u.orders) {
            JsonObject copy = o.deepCopy();
            for (JsonElement p : copy.getAsJsonArray("products"))
                p.getAsJsonObject().addProperty("status", str(o, "status"));
            orders.add(copy);
        }
        return withToken(ok("screen_data", obj("orders", orders)), u);
    }

    // ---------------------------------------------------------------- app screens and messages

    /** catalog/screen: the properties of one of the app's screens (contact us: its phone). */
    JsonObject screenProperties(AppServer.Req r) {
        JsonObject screen = server.findScreen(num(r.get("screen_id")));
        return screen == null ? fail("No such screen.") : ok("screen_data", obj("screen_properties", screen.get("screen_properties")));
    }

    /** Contact, feedback and misconduct messages: kept, when the keys named are filled in. */
    JsonObject keep(AppServer.Req r, String kind, String... needed) {
        for (String key : needed)
            if (r.get(key).trim().isEmpty())
                return fail("Please fill in " + key.replace('_', ' ') + ".");
        Map<String, String> message = new HashMap<>(r.p());
        message.put("kind", kind);
        messages.add(message);
        return ok();
    }
}
