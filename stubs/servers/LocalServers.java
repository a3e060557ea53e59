/*
 * Replacement for the outside servers the app calls, as one small local HTTP program for tests and
 * tries on this machine. With the app's server setting (MainApplication.SERVER_SETTING) pointing at
 * it, "https://host/path" arrives here as "/host/path", so each host keeps its own handler:
 * - api.example/licenses/*: the licence server, which always refuses;
 * - backend.example and backend.service.example: the two backup servers (users, uploaded database
 *   files per user, their list, a download address, delete all) and the e-mail service, which
 *   writes each message, with its attachment, to the outbox folder;
 * - sync.example: the migration server (logs in, issues a token, stores the migrated data);
 * - v6.exchangerate-api.com and api.ipbase.com: exchange rates and location from a data file;
 * - www.googleapis.com: Google Drive v3 as its Java client calls it (list, create and update with
 *   media uploads, get with alt=media, delete), one drive for every bearer token;
 * - api.dropboxapi.com and content.dropboxapi.com: Dropbox API v2 as its Java SDK calls it (the
 *   account, token refresh, upload, download, metadata, folder listing, delete, create folder),
 *   for the accounts that dropboxCredential() or the login page signs in;
 * - www.dropbox.com/1/connect: the login page the Android SDK opens in the browser, which signs in
 *   the account of the "stub.dropbox.account" property and redirects to the app with a PKCE code.
 * Everything it keeps lives under the data folder given to start().
 */
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class LocalServers {
    private final HttpServer server;
    private final File dataFolder;
    private final JSONObject places;

    private LocalServers(HttpServer server, File dataFolder) throws IOException {
        this.server = server;
        this.dataFolder = dataFolder;
        try (InputStream in = LocalServers.class.getResourceAsStream("rates-and-places.json")) {
            places = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** Starts the servers on 127.0.0.1 at the given port (0 picks a free one). */
    public static LocalServers start(int port, File dataFolder) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        LocalServers servers = new LocalServers(http, dataFolder);
        http.createContext("/", servers::handle);
        http.start();
        return servers;
    }

    /** The value for the app's server setting, e.g. "http://127.0.0.1:8765". */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public File outbox() {
        return new File(dataFolder, "outbox");
    }

    /**
     * Signs an e-mail into the Dropbox server (a new account the first time) and returns the
     * credential the app keeps after its Dropbox login: DbxCredential's JSON with a four-hour
     * access token, a refresh token and the app key.
     */
    public String dropboxCredential(String email, String appKey) throws IOException {
        try {
            String accountId = dropboxAccountId(email);
            return dropboxAccessToken(accountId).put("refresh_token", dropboxRefreshToken(accountId, appKey)).put("app_key", appKey).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File folder = new File(args.length > 1 ? args[1] : "target/servers");
        System.out.println("servers at " + start(port, folder).address() + ", data in " + folder);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/", 3);
            String host = parts.length > 1 ? parts[1] : "";
            String path = parts.length > 2 ? parts[2] : "";
            byte[] body = exchange.getRequestBody().readAllBytes();
            Reply reply;
            switch (host) {
                case "api.example":
                    reply = license(path);
                    break;
                case "backend.example":
                case "backend.service.example":
                    reply = path.equals("email/send") ? email(exchange, body) : backups(path, exchange, body);
                    break;
                case "sync.example":
                    reply = migration(path, body);
                    break;
                case "v6.exchangerate-api.com":
                    reply = exchangeRate(path);
                    break;
                case "api.ipbase.com":
                    reply = location(exchange);
                    break;
                case "files":
                    reply = download(path);
                    break;
                case "www.googleapis.com":
                    reply = drive(path, exchange, body);
                    break;
                case "api.dropboxapi.com":
                case "content.dropboxapi.com":
                    reply = dropbox(path, exchange, body);
                    break;
                case "www.dropbox.com":
                    reply = dropboxConnect(path, exchange);
                    break;
                default:
                    reply = new Reply(404, new JSONObject().put("message", "Unknown host: " + host));
            }
            send(exchange, reply);
        } catch (JSONException | RuntimeException e) {
            send(exchange, new Reply(400, jsonMessage("Bad request: " + e.getMessage())));
        }
    }

    private Reply license(String path) throws JSONException {
        if (path.equals("licenses/insert")) {
            return new Reply(200, new JSONObject().put("success", false).put("message", "The license was not registered."));
        }
        if (path.equals("licenses/search")) {
            return new Reply(200, new JSONObject().put("success", true).put("found", false).put("message", "No license found."));
        }
        return new Reply(404, jsonMessage("Unknown path: " + path));
    }

    /** Both backup hosts answer from one store of users and their uploaded files. */
    private Reply backups(String path, HttpExchange exchange, byte[] body) throws IOException, JSONException {
        File users = new File(dataFolder, "backend/users.json");
        JSONObject userList = readJson(users);
        switch (path) {
            case "users/insert": {
                String email = new JSONObject(text(body)).getString("email");
                if (!userList.has(email)) userList.put(email, String.valueOf(userList.length() + 1));
                writeJson(users, userList);
                return ok(new JSONObject().put("id_user", userList.getString(email)));
            }
            case "users/search": {
                String email = new JSONObject(text(body)).getString("email");
                if (!userList.has(email)) {
                    return new Reply(200, new JSONObject().put("status", 1).put("found", 0).put("message", "User not found.").put("data", JSONObject.NULL));
                }
                return new Reply(200, new JSONObject().put("status", 1).put("found", 1).put("message", "")
                        .put("data", new JSONObject().put("id_user", userList.getString(email))));
            }
            case "backups/upload": {
                Map<String, Part> form = multipart(exchange, body);
                String idUser = form.get("id_user").text();
                if (!hasUserId(userList, idUser)) {
                    return new Reply(200, jsonMessage("Unknown user.").put("status", 0));
                }
                Part file = form.get("file");
                String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
                String idBackup = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date())
                        + "_" + UUID.randomUUID().toString().substring(0, 8);
                File folder = userFolder(idUser);
                Files.write(new File(folder, idBackup + ".sqlite").toPath(), file.data);
                JSONObject backup = new JSONObject().put("id_backup", idBackup).put("date_creation", date)
                        .put("created_in", form.get("created_in").text()).put("is_file", 1)
                        .put("automatic", form.containsKey("automatic") ? form.get("automatic").text() : "0");
                writeJson(new File(folder, idBackup + ".sqlite.json"), backup);
                return ok(new JSONObject().put("backup", backup));
            }
            case "backups/get-sqlite-files": {
                JSONObject request = new JSONObject(text(body));
                JSONArray list = new JSONArray();
                File[] files = userFolder(request.getString("id_user")).listFiles((dir, name) -> name.endsWith(".sqlite.json"));
                if (files != null) {
                    java.util.Arrays.sort(files);
                    for (File file : files) {
                        JSONObject backup = readJson(file);
                        list.put(new JSONObject().put("id_backup", backup.getString("id_backup"))
                                .put("date_time", backup.getString("date_creation")).put("backup", backup));
                    }
                }
                return new Reply(200, new JSONObject().put("status", 1).put("message", "").put("data", list));
            }
            case "backups/get-public-url": {
                JSONObject request = new JSONObject(text(body));
                String idUser = userList.optString(request.getString("email"), "");
                File file = new File(userFolder(idUser), request.getString("name"));
                if (idUser.isEmpty() || !file.exists()) return new Reply(200, jsonMessage("Backup not found.").put("status", 0));
                String url = "https://files/backend/" + idUser + "/" + file.getName();
                return new Reply(200, new JSONObject().put("status", 1).put("message", "").put("data", url));
            }
            case "backups/delete-all": {
                JSONObject request = new JSONObject(text(body));
                File[] files = userFolder(request.getString("id_user")).listFiles();
                int count = 0;
                if (files != null) for (File file : files) if (file.delete() && file.getName().endsWith(".sqlite")) count++;
                return new Reply(200, new JSONObject().put("status", 1).put("message", count + " backups deleted."));
            }
            default:
                return new Reply(404, jsonMessage("Unknown path: " + path));
        }
    }

    /** The download address handed out by get-public-url: /files/backend/idUser/name. */
    private Reply download(String path) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 3) return new Reply(404, jsonMessage("Not found"));
        File file = new File(userFolder(parts[1]), parts[2]);
        if (!file.isFile()) return new Reply(404, jsonMessage("Not found"));
        return new Reply(200, Files.readAllBytes(file.toPath()), "application/octet-stream");
    }

    private Reply email(HttpExchange exchange, byte[] body) throws IOException, JSONException {
        File folder = new File(outbox(), new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()));
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        JSONObject message;
        if (contentType != null && contentType.startsWith("multipart/")) {
            Map<String, Part> form = multipart(exchange, body);
            message = new JSONObject();
            for (Map.Entry<String, Part> entry : form.entrySet()) {
                Part part = entry.getValue();
                if (part.fileName == null) {
                    message.put(entry.getKey(), part.text());
                } else {
                    Files.createDirectories(folder.toPath());
                    Files.write(new File(folder, new File(part.fileName).getName()).toPath(), part.data);
                    message.put("attachment", part.fileName);
                }
            }
        } else {
            message = new JSONObject(text(body));
        }
        if (message.optString("email").isEmpty()) return new Reply(200, jsonMessage("No recipient.").put("status", 0));
        writeJson(new File(folder, "message.json"), message);
        return new Reply(200, new JSONObject().put("status", 1).put("message", "Mail sent to " + message.getString("email")));
    }

    private Reply migration(String path, byte[] body) throws IOException, JSONException {
        File users = new File(dataFolder, "sync.example/users.json");
        JSONObject userList = readJson(users);
        JSONObject request = new JSONObject(text(body));
        if (path.equals("token-default")) {
            JSONObject data = request.getJSONObject("data");
            String email = data.getString("email");
            if (email.isEmpty()) return new Reply(200, new JSONObject().put("success", false).put("message", "Empty e-mail."));
            if (!userList.has(email)) {
                userList.put(email, new JSONObject().put("password", data.optString("password"))
                        .put("pk_user", userList.length() + 1).put("pk_subscription", userList.length() + 1));
                writeJson(users, userList);
            }
            JSONObject user = userList.getJSONObject(email);
            if (data.optInt("service") == 0 && !user.getString("password").equals(data.optString("password"))) {
                return new Reply(200, new JSONObject().put("success", false).put("found", false).put("message", "Wrong password."));
            }
            String token = UUID.randomUUID().toString();
            user.put("token", token);
            writeJson(users, userList);
            return new Reply(200, new JSONObject().put("success", true).put("found", true).put("message", "")
                    .put("data", new JSONObject().put("token", token)
                            .put("user_accounts", new JSONObject().put("pk_user", user.getInt("pk_user")))
                            .put("user_subscriptions", new JSONObject().put("pk_subscription", user.getInt("pk_subscription")))));
        }
        if (path.equals("migration")) {
            String email = request.getJSONObject("data").getJSONObject("user").getString("email");
            if (!userList.has(email)) return new Reply(200, new JSONObject().put("success", false).put("message", "Unknown user."));
            writeJson(new File(dataFolder, "sync.example/migrated/" + email + ".json"), request);
            return new Reply(200, new JSONObject().put("success", true).put("message", "Data migrated."));
        }
        return new Reply(404, jsonMessage("Unknown path: " + path));
    }

    /** v6/{key}/latest/{FROM}: every rate of the data file, relative to FROM. */
    private Reply exchangeRate(String path) throws JSONException {
        // Only the last path segment is read, so the API key and the endpoint name are ignored,
        // where the real service rejects an unknown key; the reply carries only result, base_code
        // and conversion_rates, each rate being the data file's rate divided by FROM's: with 1 for
        // USD and 0.9 for EUR, base EUR gives USD 1/0.9 ≈ 1.111 and EUR 1.
        String from = path.substring(path.lastIndexOf('/') + 1).toUpperCase(Locale.ROOT);
        JSONObject usdRates = places.getJSONObject("conversion_rates");
        if (!usdRates.has(from)) {
            return new Reply(200, new JSONObject().put("result", "error").put("error-type", "unsupported-code"));
        }
        JSONObject rates = new JSONObject();
        for (java.util.Iterator<String> it = usdRates.keys(); it.hasNext(); ) {
            String code = it.next();
            rates.put(code, usdRates.getDouble(code) / usdRates.getDouble(from));
        }
        return new Reply(200, new JSONObject().put("result", "success").put("base_code", from).put("conversion_rates", rates));
    }

    private Reply location(HttpExchange exchange) throws JSONException {
        // Unlike ipbase, which geolocates the caller or an ip parameter, the caller's exact
        // address is looked up in the data file's locations, and any address not listed there gets
        // default_location; only the country's alpha3 code and the city name come back.
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        JSONObject place = places.getJSONObject("locations").optJSONObject(address);
        if (place == null) place = places.getJSONObject("default_location");
        JSONObject location = new JSONObject()
                .put("country", new JSONObject().put("alpha3", place.getString("country")))
                .put("city", new JSONObject().put("name", place.getString("city")));
        return new Reply(200, new JSONObject().put("data", new JSONObject().put("ip", address).put("location", location)));
    }

    private static final String DROPBOX_SCOPES = "account_info.read files.content.read files.content.write files.metadata.read files.metadata.write";
    private static final String DRIVE_FILE_FIELDS = "kind,id,name,mimeType";
    private static final String DRIVE_LIST_FIELDS = "kind,incompleteSearch,nextPageToken,files(" + DRIVE_FILE_FIELDS + ")";
    private static final Pattern DRIVE_TERM = Pattern.compile("\\s*(?:'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents"
            + "|(name|mimeType)\\s*(=|!=|contains)\\s*'((?:[^'\\\\]|\\\\.)*)'|trashed\\s*(=|!=)\\s*(true|false))\\s*(?:and\\s+|$)");

    /**
     * Google Drive v3: files.list (q terms on name, mimeType, parents and trashed joined by "and";
     * fields; pages), files.create and files.update with metadata or media (uploadType media,
     * multipart or resumable), files.get (metadata, or alt=media with Range) and files.delete.
     * Updates sent as POST with X-HTTP-Method-Override are PATCH. Kept in data/drive.
     */
    private Reply drive(String path, HttpExchange exchange, byte[] body) throws IOException, JSONException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // The token's value is never checked: any Bearer header with text after the prefix passes,
        // where Google answers 401 for an invalid or expired token.
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.trim().length() <= 7) {
            return driveError(401, "Request is missing required authentication credential.", "required");
        }
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
        String method = (override != null ? override : exchange.getRequestMethod()).toUpperCase(Locale.ROOT);
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        boolean upload = path.startsWith("upload/");
        String route = upload ? path.substring(7) : path;
        if (!route.equals("drive/v3/files") && !route.startsWith("drive/v3/files/")) {
            return driveError(404, "Not found: " + path, "notFound");
        }
        String fileId = route.startsWith("drive/v3/files/") ? route.substring(15) : null;
        File indexFile = new File(dataFolder, "drive/files.json");
        JSONObject index = readJson(indexFile);
        if (query.containsKey("upload_id")) return driveChunk(query.get("upload_id"), exchange, body, index, indexFile);
        // Drive also accepts the alias root as a file id, but here root is only a parent value, so
        // getting, updating or deleting it gives 404.
        if (fileId != null && !index.has(fileId)) return driveError(404, "File not found: " + fileId + ".", "notFound");
        String fields = query.getOrDefault("fields", DRIVE_FILE_FIELDS);
        switch (method) {
            case "GET":
                if (fileId == null) return driveList(index, query);
                if ("media".equals(query.get("alt"))) return driveMedia(index.getJSONObject(fileId), exchange);
                return new Reply(200, (JSONObject) select(index.getJSONObject(fileId), fields));
            case "POST":
            case "PATCH": {
                if (method.equals("POST") != (fileId == null)) return driveError(405, "Method not allowed: " + method, "methodNotAllowed");
                String uploadType = upload ? query.getOrDefault("uploadType", "media") : "";
                JSONObject metadata;
                byte[] content = null;
                if (!upload) {
                    metadata = jsonBody(body);
                } else if (uploadType.equals("media")) {
                    metadata = new JSONObject();
                    content = body;
                } else if (uploadType.equals("multipart")) {
                    List<byte[]> parts = relatedParts(exchange, body);
                    if (parts.size() != 2) return driveError(400, "Multipart upload needs metadata and media.", "badContent");
                    metadata = jsonBody(parts.get(0));
                    content = parts.get(1);
                } else if (uploadType.equals("resumable")) {
                    return driveStartUpload(path, fileId, jsonBody(body), query);
                } else {
                    return driveError(400, "Invalid upload type: " + uploadType, "invalid");
                }
                return driveSave(index, indexFile, fileId, metadata, content, query);
            }
            case "DELETE": {
                List<String> removed = new ArrayList<>(Collections.singletonList(fileId));
                for (int i = 0; i < removed.size(); i++) {
                    for (String id : keys(index)) {
                        if (!removed.contains(id) && contains(index.getJSONObject(id).getJSONArray("parents"), removed.get(i))) removed.add(id);
                    }
                }
                for (String id : removed) {
                    index.remove(id);
                    Files.deleteIfExists(new File(dataFolder, "drive/content/" + id).toPath());
                }
                writeJson(indexFile, index);
                return new Reply(204, new byte[0], "application/json");
            }
            default:
                return driveError(405, "Method not allowed: " + method, "methodNotAllowed");
        }
    }

    private Reply driveList(JSONObject index, Map<String, String> query) throws JSONException {
        List<String[]> terms = new ArrayList<>();
        // Only name and mimeType with =, != or contains, 'id' in parents, and trashed = or != are
        // understood, joined by and; or, not, parentheses and other fields, which Drive accepts,
        // give 400 Invalid Value here.
        String q = query.getOrDefault("q", "");
        Matcher matcher = DRIVE_TERM.matcher(q);
        for (int at = 0; at < q.length(); at = matcher.end()) {
            matcher.region(at, q.length());
            if (!matcher.lookingAt()) return driveError(400, "Invalid Value", "invalid");
            if (matcher.group(1) != null) terms.add(new String[]{"parents", "in", unquote(matcher.group(1))});
            else if (matcher.group(2) != null) terms.add(new String[]{matcher.group(2), matcher.group(3), unquote(matcher.group(4))});
            else terms.add(new String[]{"trashed", matcher.group(5), matcher.group(6)});
        }
        List<JSONObject> found = new ArrayList<>();
        for (String id : keys(index)) {
            JSONObject file = index.getJSONObject(id);
            boolean matches = true;
            for (String[] term : terms) {
                boolean holds;
                // contains is a case-insensitive substring test here, while for name Drive matches
                // only prefixes: name contains 'ack' finds backup.db here but not on Drive.
                if (term[0].equals("parents")) holds = contains(file.getJSONArray("parents"), term[2]);
                else if (term[1].equals("contains")) holds = file.getString(term[0]).toLowerCase(Locale.ROOT).contains(term[2].toLowerCase(Locale.ROOT));
                else holds = String.valueOf(file.get(term[0])).equals(term[2]) == term[1].equals("=");
                matches &= holds;
            }
            if (matches) found.add(file);
        }
        // orderBy is ignored: matches always come in createdTime order, whose fixed-width UTC text
        // sorts like the time, then by id, where Drive honours orderBy.
        found.sort((a, b) -> (a.optString("createdTime") + a.optString("id")).compareTo(b.optString("createdTime") + b.optString("id")));
        // The page token is the decimal offset into the sorted matches, not an opaque token as on
        // Drive: 250 matches with pageSize 100 give tokens "100", "200" and then none; a
        // non-numeric token ends in 400 through handle().
        int offset = Integer.parseInt(query.getOrDefault("pageToken", "0"));
        int pageSize = Math.min(1000, Integer.parseInt(query.getOrDefault("pageSize", "100")));
        JSONArray files = new JSONArray();
        for (int i = offset; i < Math.min(found.size(), offset + pageSize); i++) files.put(found.get(i));
        JSONObject list = new JSONObject().put("kind", "drive#fileList").put("incompleteSearch", false).put("files", files);
        if (offset + pageSize < found.size()) list.put("nextPageToken", String.valueOf(offset + pageSize));
        return new Reply(200, (JSONObject) select(list, query.getOrDefault("fields", DRIVE_LIST_FIELDS)));
    }

    /** Creates a file (fileId null) or updates one: its metadata, its parents and, when given, its content. */
    private Reply driveSave(JSONObject index, File indexFile, String fileId, JSONObject metadata, byte[] content,
                            Map<String, String> query) throws IOException, JSONException {
        String now = utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        JSONObject file;
        JSONArray parents;
        if (fileId == null) {
            parents = metadata.optJSONArray("parents");
            // Several given parents are all kept, though Drive no longer lets a file have more
            // than one.
            if (parents == null || parents.length() == 0) parents = new JSONArray().put("root");
            file = new JSONObject().put("kind", "drive#file").put("id", "1" + UUID.randomUUID().toString().replace("-", ""))
                    .put("name", "Untitled").put("mimeType", "application/octet-stream").put("createdTime", now).put("trashed", false);
        } else {
            if (metadata.has("parents")) {
                return driveError(403, "The parents field is not directly writable in update requests. Use the addParents and removeParents parameters instead.", "fieldNotWritable");
            }
            file = index.getJSONObject(fileId);
            parents = new JSONArray();
            List<String> removed = java.util.Arrays.asList(query.getOrDefault("removeParents", "").split(","));
            JSONArray old = file.getJSONArray("parents");
            for (int i = 0; i < old.length(); i++) if (!removed.contains(old.getString(i))) parents.put(old.getString(i));
            for (String added : query.getOrDefault("addParents", "").split(",")) if (!added.isEmpty() && !contains(parents, added)) parents.put(added);
        }
        for (int i = 0; i < parents.length(); i++) {
            String parent = parents.getString(i);
            if (!parent.equals("root") && !index.has(parent)) return driveError(404, "File not found: " + parent + ".", "notFound");
        }
        for (String key : keys(metadata)) {
            if (!java.util.Arrays.asList("kind", "id", "parents", "createdTime", "size", "md5Checksum").contains(key)) file.put(key, metadata.get(key));
        }
        file.put("parents", parents).put("modifiedTime", now);
        if (content != null) {
            File stored = new File(dataFolder, "drive/content/" + file.getString("id"));
            Files.createDirectories(stored.getParentFile().toPath());
            Files.write(stored.toPath(), content);
            file.put("size", String.valueOf(content.length)).put("md5Checksum", hex(digest("MD5", content)));
        }
        index.put(file.getString("id"), file);
        writeJson(indexFile, index);
        return new Reply(200, (JSONObject) select(file, query.getOrDefault("fields", DRIVE_FILE_FIELDS)));
    }

    /** Starts a resumable upload: the session address (Drive's own) comes back in Location, for the PUTs of the content. */
    private Reply driveStartUpload(String path, String fileId, JSONObject metadata,
                                   Map<String, String> query) throws IOException, JSONException {
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        JSONObject session = new JSONObject().put("metadata", metadata).put("query", new JSONObject(query));
        if (fileId != null) session.put("file_id", fileId);
        // Sessions are kept until their last byte arrives and never expire, while Drive's
        // resumable sessions end after a week.
        writeJson(new File(dataFolder, "drive/uploads/" + uploadId + ".json"), session);
        Files.write(new File(dataFolder, "drive/uploads/" + uploadId + ".part").toPath(), new byte[0]);
        String location = "https://www.googleapis.com/" + path + "?uploadType=resumable&upload_id=" + uploadId;
        return new Reply(200, new byte[0], "text/plain").header("Location", location);
    }

    /** One PUT of a resumable upload (Content-Range "bytes a-b/total" or "bytes * /total"); 308 until the last byte. */
    private Reply driveChunk(String uploadId, HttpExchange exchange, byte[] body, JSONObject index, File indexFile)
            throws IOException, JSONException {
        File sessionFile = new File(dataFolder, "drive/uploads/" + uploadId.replaceAll("[^0-9a-f]", "") + ".json");
        File partFile = new File(sessionFile.getPath().replace(".json", ".part"));
        if (!sessionFile.isFile()) return driveError(404, "Upload session not found: " + uploadId, "notFound");
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        received.write(Files.readAllBytes(partFile.toPath()));
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher matcher = Pattern.compile("bytes (?:\\*|(\\d+)-(\\d+))/(\\*|\\d+)").matcher(range == null ? "" : range.trim());
        long total;
        if (!matcher.matches()) {
            received.reset();
            received.write(body);
            total = body.length;
        } else {
            if (matcher.group(1) != null && Long.parseLong(matcher.group(1)) == received.size()) received.write(body);
            total = matcher.group(3).equals("*") ? -1 : Long.parseLong(matcher.group(3));
        }
        Files.write(partFile.toPath(), received.toByteArray());
        if (total < 0 || received.size() < total) {
            Reply incomplete = new Reply(308, new byte[0], "text/plain");
            return received.size() == 0 ? incomplete : incomplete.header("Range", "bytes=0-" + (received.size() - 1));
        }
        JSONObject session = readJson(sessionFile);
        Map<String, String> query = new LinkedHashMap<>();
        JSONObject savedQuery = session.getJSONObject("query");
        for (String key : keys(savedQuery)) query.put(key, savedQuery.getString(key));
        String fileId = session.optString("file_id", null);
        Files.delete(sessionFile.toPath());
        Files.delete(partFile.toPath());
        if (fileId != null && !index.has(fileId)) return driveError(404, "File not found: " + fileId + ".", "notFound");
        return driveSave(index, indexFile, fileId, session.getJSONObject("metadata"), received.toByteArray(), query);
    }

    private Reply driveMedia(JSONObject file, HttpExchange exchange) throws IOException, JSONException {
        if (file.getString("mimeType").startsWith("application/vnd.google-apps.")) {
            return driveError(403, "Only files with binary content can be downloaded. Use Export with Docs Editors files.", "fileNotDownloadable");
        }
        File stored = new File(dataFolder, "drive/content/" + file.getString("id"));
        byte[] content = stored.isFile() ? Files.readAllBytes(stored.toPath()) : new byte[0];
        String range = exchange.getRequestHeaders().getFirst("Range");
        Matcher matcher = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range.trim());
        // Only bytes=first- and bytes=first-last are read; a suffix range such as bytes=-500,
        // which HTTP allows, or a list of ranges gets the whole file with 200, as does any range
        // on an empty file.
        if (!matcher.matches() || content.length == 0) return new Reply(200, content, file.getString("mimeType"));
        int first = (int) Math.min(Long.parseLong(matcher.group(1)), content.length);
        int last = matcher.group(2).isEmpty() ? content.length - 1 : (int) Math.min(Long.parseLong(matcher.group(2)), content.length - 1);
        if (first > last) return driveError(416, "Request range not satisfiable", "requestedRangeNotSatisfiable");
        return new Reply(206, java.util.Arrays.copyOfRange(content, first, last + 1), file.getString("mimeType"))
                .header("Content-Range", "bytes " + first + "-" + last + "/" + content.length);
    }

    private static Reply driveError(int code, String message, String reason) throws JSONException {
        JSONObject error = new JSONObject().put("code", code).put("message", message)
                .put("errors", new JSONArray().put(new JSONObject().put("domain", "global").put("reason", reason).put("message", message)));
        return new Reply(code, new JSONObject().put("error", error));
    }

    /** The part of a Drive resource named by a fields parameter, e.g. "nextPageToken,files(id,name)". */
    private static Object select(Object value, String fields) throws JSONException {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JSONArray selected = new JSONArray();
            for (int i = 0; i < array.length(); i++) selected.put(select(array.get(i), fields));
            return selected;
        }
        if (!(value instanceof JSONObject) || fields.trim().equals("*")) return value;
        JSONObject object = (JSONObject) value;
        JSONObject selected = new JSONObject();
        int depth = 0;
        int start = 0;
        for (int i = 0; i <= fields.length(); i++) {
            char c = i < fields.length() ? fields.charAt(i) : ',';
            if (c == '(') depth++;
            if (c == ')') depth--;
            if (c != ',' || depth != 0) continue;
            String item = fields.substring(start, i).trim();
            start = i + 1;
            int open = item.indexOf('(');
            String name = open < 0 ? item : item.substring(0, open).trim();
            if (object.has(name)) {
                selected.put(name, open < 0 ? object.get(name) : select(object.get(name), item.substring(open + 1, item.lastIndexOf(')'))));
            }
        }
        return selected;
    }

    /** The parts of a multipart/related body, in order. */
    private static List<byte[]> relatedParts(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String value = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] boundary = ("--" + value).getBytes(StandardCharsets.ISO_8859_1);
        List<byte[]> parts = new ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2)));
            start = next;
        }
        return parts;
    }

    /**
     * Dropbox API v2: users/get_current_account, files/get_metadata, list_folder (+continue),
     * upload, download, delete_v2, create_folder_v2, and oauth2/token for a login code or a
     * refresh. A bearer token must be one that dropboxCredential(), a login or a refresh issued and
     * not expired; each account's files and their index live in data/dropbox/<account>.
     */
    private Reply dropbox(String path, HttpExchange exchange, byte[] body) throws IOException, JSONException {
        File folder = new File(dataFolder, "dropbox");
        if (path.equals("oauth2/token")) {
            Map<String, String> form = params(text(body));
            return "authorization_code".equals(form.get("grant_type")) ? dropboxCodeToken(form) : dropboxRefresh(form);
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JSONObject token = authorization == null || !authorization.startsWith("Bearer ") ? null
                : readJson(new File(folder, "access_tokens.json")).optJSONObject(authorization.substring(7).trim());
        if (token == null) return dropboxError(401, "invalid_access_token", new JSONObject().put(".tag", "invalid_access_token"));
        if (token.getLong("expires_at") <= System.currentTimeMillis()) {
            return dropboxError(401, "expired_access_token", new JSONObject().put(".tag", "expired_access_token"));
        }
        String accountId = token.getString("account_id");
        if (path.equals("2/users/get_current_account")) return new Reply(200, dropboxAccount(accountId));
        String header = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        JSONObject arg = new JSONObject(header != null ? header : text(body));
        File accountFolder = new File(folder, accountId.replace(':', '_'));
        File indexFile = new File(accountFolder, "files.json");
        JSONObject index = readJson(indexFile);
        JSONObject entry = dropboxLookup(index, arg.optString("path"));
        switch (path) {
            case "2/files/get_metadata":
                return entry == null ? lookupError("path", "not_found") : new Reply(200, entry);
            case "2/files/list_folder":
                if (entry == null && !dropboxKey(arg.getString("path")).isEmpty()) return lookupError("path", "not_found");
                if (entry != null && !entry.getString(".tag").equals("folder")) return lookupError("path", "not_folder");
                return dropboxPage(index, entry == null ? "" : entry.getString("path_lower"), arg.optBoolean("recursive"), 0, arg.optInt("limit", 2000));
            case "2/files/list_folder/continue": {
                JSONObject cursor;
                try {
                    cursor = new JSONObject(new String(Base64.getUrlDecoder().decode(arg.getString("cursor")), StandardCharsets.UTF_8));
                } catch (IllegalArgumentException | JSONException e) {
                    return dropboxError(409, "reset", new JSONObject().put(".tag", "reset"));
                }
                // The cursor is the Base64 of folder, recursive flag, next offset and limit, and
                // only pages through the index as it is now: unlike Dropbox, continuing once
                // has_more is false brings no later changes, deletions are never reported, and
                // entries added or removed between pages shift the offsets.
                return dropboxPage(index, cursor.getString("path"), cursor.getBoolean("recursive"), cursor.getInt("offset"), cursor.getInt("limit"));
            }
            case "2/files/upload":
                return dropboxUpload(arg, body, index, indexFile, accountFolder);
            case "2/files/download": {
                if (entry == null) return lookupError("path", "not_found");
                if (!entry.getString(".tag").equals("file")) return lookupError("path", "not_file");
                byte[] content = Files.readAllBytes(dropboxContent(accountFolder, entry).toPath());
                return new Reply(200, content, "application/octet-stream").header("Dropbox-API-Result", ascii(entry.toString()));
            }
            case "2/files/delete_v2": {
                if (entry == null) return lookupError("path_lookup", "not_found");
                String lower = entry.getString("path_lower");
                for (String key : keys(index)) {
                    if (!key.equals(lower) && !key.startsWith(lower + "/")) continue;
                    JSONObject removed = (JSONObject) index.remove(key);
                    if (removed.getString(".tag").equals("file")) Files.deleteIfExists(dropboxContent(accountFolder, removed).toPath());
                }
                writeJson(indexFile, index);
                return new Reply(200, new JSONObject().put("metadata", entry));
            }
            case "2/files/create_folder_v2": {
                String folderPath = arg.getString("path");
                if (entry != null && arg.optBoolean("autorename")) folderPath = dropboxFreeName(index, folderPath);
                else if (entry != null) return writeError(false, entry.getString(".tag"));
                Reply conflict = dropboxParents(index, folderPath, false);
                if (conflict != null) return conflict;
                JSONObject created = dropboxFolder(folderPath);
                index.put(created.getString("path_lower"), created);
                writeJson(indexFile, index);
                JSONObject metadata = new JSONObject(created.toString());
                metadata.remove(".tag");
                return new Reply(200, new JSONObject().put("metadata", metadata));
            }
            default:
                return new Reply(404, jsonMessage("Unknown path: " + path));
        }
    }

    /** files/upload with mode add, overwrite or update (by rev), autorename, and the missing parent folders. */
    private Reply dropboxUpload(JSONObject arg, byte[] content, JSONObject index, File indexFile, File accountFolder)
            throws IOException, JSONException {
        // Any size is stored in one call, where Dropbox limits files/upload to 150 MB; the
        // upload_session routes are not served and end in 404.
        String path = arg.getString("path");
        Object mode = arg.opt("mode");
        String modeTag = mode instanceof JSONObject ? ((JSONObject) mode).getString(".tag") : mode == null ? "add" : mode.toString();
        JSONObject existing = index.optJSONObject(dropboxKey(path));
        // In add mode any existing file conflicts, even one with identical content, which Dropbox
        // counts as a conflict only when strict_conflict is set; strict_conflict and mute are
        // never read.
        boolean conflict = existing != null && (existing.getString(".tag").equals("folder") || modeTag.equals("add")
                || modeTag.equals("update") && !existing.getString("rev").equals(((JSONObject) mode).getString("update")));
        if (conflict && arg.optBoolean("autorename")) {
            path = dropboxFreeName(index, path);
            existing = null;
        } else if (conflict) {
            return writeError(true, existing.getString(".tag"));
        }
        Reply parentConflict = dropboxParents(index, path, true);
        if (parentConflict != null) return parentConflict;
        String now = utc("yyyy-MM-dd'T'HH:mm:ss'Z'");
        JSONObject file = dropboxFolder(path).put(".tag", "file")
                .put("client_modified", arg.optString("client_modified", now)).put("server_modified", now)
                .put("rev", UUID.randomUUID().toString().replace("-", "").substring(0, 15)).put("size", content.length)
                .put("is_downloadable", true).put("content_hash", dropboxContentHash(content));
        if (existing != null) file.put("id", existing.getString("id"));
        File stored = dropboxContent(accountFolder, file);
        Files.createDirectories(stored.getParentFile().toPath());
        Files.write(stored.toPath(), content);
        index.put(file.getString("path_lower"), file);
        writeJson(indexFile, index);
        return new Reply(200, file);
    }

    /** Adds the missing folders above path; a file in the way is a file_ancestor conflict. */
    private static Reply dropboxParents(JSONObject index, String path, boolean upload) throws JSONException {
        for (int slash = path.indexOf('/', 1); slash > 0; slash = path.indexOf('/', slash + 1)) {
            JSONObject parent = index.optJSONObject(dropboxKey(path.substring(0, slash)));
            if (parent == null) {
                JSONObject created = dropboxFolder(path.substring(0, slash));
                index.put(created.getString("path_lower"), created);
            } else if (parent.getString(".tag").equals("file")) {
                return writeError(upload, "file_ancestor");
            }
        }
        return null;
    }

    private static JSONObject dropboxFolder(String path) throws JSONException {
        String display = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return new JSONObject().put(".tag", "folder").put("name", display.substring(display.lastIndexOf('/') + 1))
                .put("path_lower", dropboxKey(display)).put("path_display", display)
                .put("id", "id:" + UUID.randomUUID().toString().replace("-", "").substring(0, 22));
    }

    /** "name (1).ext", "name (2).ext"... the first that is free. */
    private static String dropboxFreeName(JSONObject index, String path) {
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        String stem = dot > slash ? path.substring(0, dot) : path;
        String extension = dot > slash ? path.substring(dot) : "";
        int number = 1;
        while (index.has(dropboxKey(stem + " (" + number + ")" + extension))) number++;
        return stem + " (" + number + ")" + extension;
    }

    private static Reply dropboxPage(JSONObject index, String folderKey, boolean recursive, int offset, int limit) throws JSONException {
        List<String> children = new ArrayList<>();
        for (String key : keys(index)) {
            if (key.startsWith(folderKey + "/") && (recursive || key.indexOf('/', folderKey.length() + 1) < 0)) children.add(key);
        }
        Collections.sort(children);
        JSONArray entries = new JSONArray();
        for (int i = offset; i < Math.min(children.size(), offset + limit); i++) entries.put(index.getJSONObject(children.get(i)));
        int next = offset + entries.length();
        JSONObject cursor = new JSONObject().put("path", folderKey).put("recursive", recursive).put("offset", next).put("limit", limit);
        String cursorText = Base64.getUrlEncoder().withoutPadding().encodeToString(cursor.toString().getBytes(StandardCharsets.UTF_8));
        return new Reply(200, new JSONObject().put("entries", entries).put("cursor", cursorText).put("has_more", next < children.size()));
    }

    /**
     * The browser login of the Android SDK (AuthActivity): "k" is the app key and
     * extra_query_params carries the PKCE challenge. The account signs in, a one-time code is kept
     * with the challenge, and the page redirects to db-<app key>://1/connect with the code and the
     * app's state, as the SDK reads it (oauth_token "oauth2code:", the code as oauth_token_secret).
     */
    private Reply dropboxConnect(String path, HttpExchange exchange) throws IOException, JSONException {
        if (!path.equals("1/connect")) return new Reply(404, jsonMessage("Unknown path: " + path));
        Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
        Map<String, String> pkce = params(query.get("extra_query_params"));
        String appKey = query.getOrDefault("k", "");
        if (appKey.isEmpty() || !"code".equals(pkce.get("response_type")) || !"S256".equals(pkce.get("code_challenge_method"))
                || pkce.getOrDefault("code_challenge", "").isEmpty()) {
            return new Reply(400, jsonMessage("Bad request: an app key and an S256 code challenge are required."));
        }
        String accountId = dropboxAccountId(System.getProperty("stub.dropbox.account", "user@example.com"));
        String code = UUID.randomUUID().toString().replace("-", "");
        File codesFile = new File(dataFolder, "dropbox/codes.json");
        JSONObject codes = readJson(codesFile);
        codes.put(code, new JSONObject().put("account_id", accountId).put("app_key", appKey)
                .put("code_challenge", pkce.get("code_challenge")).put("scope", pkce.getOrDefault("scope", DROPBOX_SCOPES)));
        writeJson(codesFile, codes);
        String redirect = "db-" + appKey + "://1/connect?oauth_token=oauth2code%3A&oauth_token_secret=" + code
                + "&uid=" + dropboxUid(accountId) + "&state=" + URLEncoder.encode(query.getOrDefault("state", ""), StandardCharsets.UTF_8);
        return new Reply(302, new byte[0], "text/html").header("Location", redirect);
    }

    /** oauth2/token for a login code: used once, by the app it was issued to, with the verifier whose SHA-256 is its challenge. */
    private Reply dropboxCodeToken(Map<String, String> form) throws IOException, JSONException {
        File codesFile = new File(dataFolder, "dropbox/codes.json");
        JSONObject codes = readJson(codesFile);
        // The code leaves the store before it is checked, so a wrong verifier or client id also
        // uses it up; an unused code has no time limit here, unlike Dropbox's.
        JSONObject code = (JSONObject) codes.remove(form.getOrDefault("code", ""));
        writeJson(codesFile, codes);
        String challenge = Base64.getUrlEncoder().withoutPadding()
                .encodeToString(digest("SHA-256", form.getOrDefault("code_verifier", "").getBytes(StandardCharsets.US_ASCII)));
        if (code == null || !code.getString("app_key").equals(form.get("client_id")) || !code.getString("code_challenge").equals(challenge)) {
            return new Reply(400, new JSONObject().put("error", "invalid_grant").put("error_description", "code doesn't exist or has expired"));
        }
        String accountId = code.getString("account_id");
        JSONObject access = dropboxAccessToken(accountId);
        return new Reply(200, new JSONObject().put("access_token", access.getString("access_token")).put("token_type", "bearer")
                .put("expires_in", (access.getLong("expires_at") - System.currentTimeMillis()) / 1000)
                .put("refresh_token", dropboxRefreshToken(accountId, code.getString("app_key")))
                .put("scope", code.getString("scope")).put("uid", dropboxUid(accountId)).put("account_id", accountId));
    }

    private Reply dropboxRefresh(Map<String, String> form) throws IOException, JSONException {
        if (!"refresh_token".equals(form.get("grant_type"))) {
            return new Reply(400, new JSONObject().put("error", "unsupported_grant_type").put("error_description", "Unsupported grant type."));
        }
        JSONObject refresh = readJson(new File(dataFolder, "dropbox/refresh_tokens.json")).optJSONObject(form.getOrDefault("refresh_token", ""));
        if (refresh == null || !refresh.getString("app_key").equals(form.get("client_id"))) {
            return new Reply(400, new JSONObject().put("error", "invalid_grant").put("error_description", "refresh token is invalid or revoked"));
        }
        JSONObject access = dropboxAccessToken(refresh.getString("account_id"));
        return new Reply(200, new JSONObject().put("access_token", access.getString("access_token")).put("token_type", "bearer")
                .put("expires_in", (access.getLong("expires_at") - System.currentTimeMillis()) / 1000));
    }

    /** The account of an e-mail, created the first time. */
    private String dropboxAccountId(String email) throws IOException, JSONException {
        File accountsFile = new File(dataFolder, "dropbox/accounts.json");
        JSONObject accounts = readJson(accountsFile);
        for (String id : keys(accounts)) if (accounts.getJSONObject(id).getString("email").equalsIgnoreCase(email)) return id;
        String accountId = ("dbid:AA" + UUID.randomUUID().toString().replace("-", "") + "Q").substring(0, 40);
        accounts.put(accountId, new JSONObject().put("email", email).put("namespace_id", String.valueOf(1000 + accounts.length())));
        writeJson(accountsFile, accounts);
        return accountId;
    }

    /** The account's legacy numeric user id, here its namespace id. */
    private String dropboxUid(String accountId) throws IOException, JSONException {
        return readJson(new File(dataFolder, "dropbox/accounts.json")).getJSONObject(accountId).getString("namespace_id");
    }

    private String dropboxRefreshToken(String accountId, String appKey) throws IOException, JSONException {
        File refreshFile = new File(dataFolder, "dropbox/refresh_tokens.json");
        JSONObject refreshTokens = readJson(refreshFile);
        String refreshToken = UUID.randomUUID().toString().replace("-", "");
        refreshTokens.put(refreshToken, new JSONObject().put("account_id", accountId).put("app_key", appKey));
        writeJson(refreshFile, refreshTokens);
        return refreshToken;
    }

    private JSONObject dropboxAccessToken(String accountId) throws IOException, JSONException {
        File tokensFile = new File(dataFolder, "dropbox/access_tokens.json");
        JSONObject tokens = readJson(tokensFile);
        String token = "sl." + UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        long expiresAt = System.currentTimeMillis() + 4 * 3600 * 1000L;
        tokens.put(token, new JSONObject().put("account_id", accountId).put("expires_at", expiresAt));
        writeJson(tokensFile, tokens);
        return new JSONObject().put("access_token", token).put("expires_at", expiresAt);
    }

    private JSONObject dropboxAccount(String accountId) throws IOException, JSONException {
        JSONObject account = readJson(new File(dataFolder, "dropbox/accounts.json")).getJSONObject(accountId);
        String email = account.getString("email");
        String name = email.substring(0, Math.max(1, email.indexOf('@')));
        String namespace = account.getString("namespace_id");
        return new JSONObject().put("account_id", accountId)
                .put("name", new JSONObject().put("given_name", name).put("surname", "").put("familiar_name", name)
                        .put("display_name", name).put("abbreviated_name", name.substring(0, 1).toUpperCase(Locale.ROOT)))
                .put("email", email).put("email_verified", true).put("disabled", false).put("locale", "en")
                .put("referral_link", "https://www.dropbox.com/referrals/" + namespace).put("is_paired", false)
                .put("account_type", new JSONObject().put(".tag", "basic"))
                .put("root_info", new JSONObject().put(".tag", "user").put("root_namespace_id", namespace).put("home_namespace_id", namespace));
    }

    private static JSONObject dropboxLookup(JSONObject index, String path) throws JSONException {
        // Only plain paths and id: paths are resolved; the rev: and ns: forms that Dropbox also
        // accepts are looked up as plain paths and find nothing.
        if (!path.startsWith("id:")) return index.optJSONObject(dropboxKey(path));
        for (String key : keys(index)) if (index.getJSONObject(key).getString("id").equals(path)) return index.getJSONObject(key);
        return null;
    }

    /** Dropbox paths are case-insensitive and name a folder with or without its last slash. */
    private static String dropboxKey(String path) {
        String key = path.toLowerCase(Locale.ROOT);
        return key.endsWith("/") ? key.substring(0, key.length() - 1) : key;
    }

    private static File dropboxContent(File accountFolder, JSONObject file) throws JSONException {
        return new File(accountFolder, "content/" + file.getString("id").substring(3));
    }

    /** Dropbox's content hash: SHA-256 of the SHA-256 of each 4 MB block. */
    private static String dropboxContentHash(byte[] content) {
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        for (int start = 0; start < content.length; start += 4 * 1024 * 1024) {
            blocks.writeBytes(digest("SHA-256", java.util.Arrays.copyOfRange(content, start, Math.min(content.length, start + 4 * 1024 * 1024))));
        }
        return hex(digest("SHA-256", blocks.toByteArray()));
    }

    private static Reply lookupError(String tag, String reason) throws JSONException {
        return dropboxError(409, tag + "/" + reason, new JSONObject().put(".tag", tag).put(tag, new JSONObject().put(".tag", reason)));
    }

    /** A write conflict: UploadError.path carries it in "reason", CreateFolderError.path in "path". */
    private static Reply writeError(boolean upload, String conflict) throws JSONException {
        JSONObject reason = new JSONObject().put(".tag", "conflict").put("conflict", new JSONObject().put(".tag", conflict));
        JSONObject error = new JSONObject().put(".tag", "path");
        if (upload) error.put("reason", reason).put("upload_session_id", UUID.randomUUID().toString());
        else error.put("path", reason);
        return dropboxError(409, "path/conflict/" + conflict, error);
    }

    private static Reply dropboxError(int status, String summary, JSONObject error) throws JSONException {
        return new Reply(status, new JSONObject().put("error_summary", summary + "/").put("error", error));
    }

    private static boolean hasUserId(JSONObject userList, String idUser) throws JSONException {
        for (java.util.Iterator<String> it = userList.keys(); it.hasNext(); ) {
            if (userList.getString(it.next()).equals(idUser)) return true;
        }
        return false;
    }

    private File userFolder(String idUser) throws IOException {
        File folder = new File(dataFolder, "backend/backups/" + idUser.replace("/", "").replace("..", ""));
        Files.createDirectories(folder.toPath());
        return folder;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8);
            params.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static List<String> keys(JSONObject object) {
        List<String> keys = new ArrayList<>();
        for (java.util.Iterator<String> it = object.keys(); it.hasNext(); ) keys.add(it.next());
        return keys;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) if (array.getString(i).equals(value)) return true;
        return false;
    }

    private static String unquote(String quoted) {
        return quoted.replaceAll("\\\\(.)", "$1");
    }

    private static JSONObject jsonBody(byte[] body) throws JSONException {
        return body.length == 0 ? new JSONObject() : new JSONObject(text(body));
    }

    private static String utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    /** JSON for an HTTP header: every character past ASCII written as its unicode escape. */
    private static String ascii(String json) {
        StringBuilder escaped = new StringBuilder();
        for (char c : json.toCharArray()) {
            if (c < 0x7f) escaped.append(c);
            else escaped.append(String.format("\\u%04x", (int) c));
        }
        return escaped.toString();
    }

    private static Reply ok(JSONObject data) throws JSONException {
        return new Reply(200, new JSONObject().put("status", 1).put("message", "").put("data", data));
    }

    private static JSONObject jsonMessage(String message) {
        try {
            return new JSONObject().put("message", message);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static JSONObject readJson(File file) throws IOException, JSONException {
        return file.exists() ? new JSONObject(text(Files.readAllBytes(file.toPath()))) : new JSONObject();
    }

    private static void writeJson(File file, JSONObject json) throws IOException {
        Files.createDirectories(file.getParentFile().toPath());
        // Written aside and moved in, so that a reader never sees the file half written.
        File part = new File(file.getPath() + ".part");
        Files.write(part.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        for (Map.Entry<String, String> header : reply.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static Map<String, Part> multipart(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headerEnd + 4, Math.max(0, next - 2 - (headerEnd + 4)));
            String name = attribute(headers, "name");
            if (name != null) parts.put(name, new Part(attribute(headers, "filename"), data.toByteArray()));
            start = next;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JSONObject json) {
            this(status, json.toString().getBytes(StandardCharsets.UTF_8), "application/json");
        }

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }
}
