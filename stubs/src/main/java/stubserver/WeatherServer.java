// Local stand-in server for OpenWeatherMap's /data/2.5/weather and /data/2.5/forecast (R.string.weather_base_url).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the two OpenWeatherMap calls the app makes, in the JSON shape the app parses
 * (app/di/BackgroundTask kind 6 reads the current weather, app/compass/LoadDataCoroutine kind 2 the
 * forecast list), so the weather screens work on this machine without a network or an API key.
 *
 * <p>What it answers is computed from the request: the nearest of the places in
 * {@code stubserver/weather_places.json} gives the name, country and the month's typical
 * conditions; the temperature follows that month's low and high through the local solar day
 * (coldest near sunrise, warmest mid-afternoon); sunrise and sunset are computed for the requested
 * coordinates and date with NOAA's general solar position formula. The {@code x-api-key} header is
 * not checked. {@code units} is metric, standard (Kelvin) or imperial, as OpenWeatherMap reads it.
 *
 * <p>Start it with {@code WeatherServer.start(8088)} (the port of weather_base_url), or from a shell
 * with {@code java -cp <classes>:<gson.jar> stubserver.WeatherServer [port]}; it listens on
 * 127.0.0.1 only.
 */
public final class WeatherServer {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long THREE_HOURS = 3 * 3600L;

    private static HttpServer server;
    private static Data data;

    /** The clock the answers are computed for; tests may fix it to get the same answer every run. */
    private static volatile Clock clock = Clock.systemUTC();

    private WeatherServer() {
    }

    /**
     * Starts the server on 127.0.0.1:{@code port} (0 picks a free port) and returns the port it
     * listens on. A running server is stopped first, so a test may call this again.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        if (data == null) {
            data = loadData();
        }
        HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        created.createContext("/", WeatherServer::handle);
        // No executor: requests are answered one at a time on the server's own thread, which ends in stop().
        created.setExecutor(null);
        created.start();
        server = created;
        return created.getAddress().getPort();
    }

    /** Stops the server, if running; its thread ends and the port is free again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Sets the clock the answers are computed for (tests); {@code null} goes back to the system clock. */
    public static void setClock(Clock fixed) {
        clock = fixed == null ? Clock.systemUTC() : fixed;
    }

    /** Runs the server from a shell until the process is stopped: {@code [port]}, 8088 if none is given. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("WeatherServer listening on http://127.0.0.1:" + port + "/data/2.5/");
    }

    // ---------------------------------------------------------------------------------------------
    // Requests

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            if (!"GET".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("405", "method not allowed"));
            } else if (path.endsWith("/data/2.5/weather") || path.endsWith("/data/2.5/forecast")) {
                Double lat = parseCoordinate(query.get("lat"), 90);
                Double lon = parseCoordinate(query.get("lon"), 180);
                if (query.get("lat") == null && query.get("lon") == null) {
                    send(exchange, 400, error("400", "Nothing to geocode"));
                } else if (lat == null) {
                    send(exchange, 400, error("400", "wrong latitude"));
                } else if (lon == null) {
                    send(exchange, 400, error("400", "wrong longitude"));
                } else {
                    Units units = Units.of(query.get("units"));
                    long now = clock.instant().getEpochSecond();
                    JsonObject body = path.endsWith("weather")
                            ? current(lat, lon, units, now)
                            : forecast(lat, lon, units, now, parseCount(query.get("cnt")));
                    send(exchange, 200, body);
                }
            } else {
                send(exchange, 404, error("404", "Internal error"));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject error(String cod, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("cod", cod);
        o.addProperty("message", message);
        return o;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    /** The value as degrees, or null when it is missing, not a number or beyond {@code limit}. */
    private static Double parseCoordinate(String text, double limit) {
        if (text == null) {
            return null;
        }
        try {
            double value = Double.parseDouble(text.trim());
            return Double.isFinite(value) && Math.abs(value) <= limit ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The forecast's {@code cnt}: how many 3-hour entries, 40 (five days) when not given. */
    private static int parseCount(String text) {
        try {
            return text == null ? 40 : Math.max(1, Math.min(40, Integer.parseInt(text.trim())));
        } catch (NumberFormatException e) {
            return 40;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Answers

    private static JsonObject current(double lat, double lon, Units units, long now) {
        Place place = nearest(lat, lon);
        Sample s = sample(place, lat, lon, now);
        long[] sun = sunTimes(lat, lon, solarDate(lon, now));

        JsonObject body = new JsonObject();
        body.add("coord", coord(lat, lon));
        body.add("weather", weatherArray(s.condition, now >= sun[0] && now < sun[1]));
        body.addProperty("base", "stations");
        JsonObject main = new JsonObject();
        main.addProperty("temp", units.temp(s.temp));
        main.addProperty("feels_like", units.temp(s.feelsLike));
        // The day's typical low and high at this place.
        main.addProperty("temp_min", units.temp(s.low));
        main.addProperty("temp_max", units.temp(s.high));
        main.addProperty("pressure", place.pressure);
        main.addProperty("humidity", s.humidity);
        main.addProperty("sea_level", place.pressure);
        main.addProperty("grnd_level", place.pressure - 2);
        body.add("main", main);
        body.addProperty("visibility", s.condition.visibility);
        body.add("wind", wind(s, units));
        // No rain or snow object is ever added, even for a rainy condition; OpenWeatherMap adds
        // one with the amount when there is precipitation.
        JsonObject clouds = new JsonObject();
        clouds.addProperty("all", s.condition.clouds);
        body.add("clouds", clouds);
        // This dt is the second the request was answered; OpenWeatherMap's dt is the time its data
        // was last calculated.
        body.addProperty("dt", now);
        JsonObject sys = new JsonObject();
        sys.addProperty("country", place.country);
        sys.addProperty("sunrise", sun[0]);
        sys.addProperty("sunset", sun[1]);
        body.add("sys", sys);
        body.addProperty("timezone", place.offsetSeconds(now));
        // This id is the place's position in weather_places.json, counting from 1; it is not an
        // OpenWeatherMap city id.
        body.addProperty("id", place.id);
        body.addProperty("name", place.name);
        body.addProperty("cod", 200);
        return body;
    }

    private static JsonObject forecast(double lat, double lon, Units units, long now, int count) {
        Place place = nearest(lat, lon);
        JsonArray list = new JsonArray();
        // Entries fall on the UTC hours 00, 03, ... 21, from the first one after now.
        long dt = (now / THREE_HOURS + 1) * THREE_HOURS;
        for (int i = 0; i < count; i++, dt += THREE_HOURS) {
            Sample s = sample(place, lat, lon, dt);
            long[] sun = sunTimes(lat, lon, solarDate(lon, dt));
            boolean day = dt >= sun[0] && dt < sun[1];

            JsonObject entry = new JsonObject();
            entry.addProperty("dt", dt);
            JsonObject main = new JsonObject();
            main.addProperty("temp", units.temp(s.temp));
            main.addProperty("feels_like", units.temp(s.feelsLike));
            main.addProperty("temp_min", units.temp(s.temp));
            main.addProperty("temp_max", units.temp(s.temp));
            main.addProperty("pressure", place.pressure);
            main.addProperty("sea_level", place.pressure);
            main.addProperty("grnd_level", place.pressure - 2);
            main.addProperty("humidity", s.humidity);
            main.addProperty("temp_kf", 0);
            entry.add("main", main);
            entry.add("weather", weatherArray(s.condition, day));
            JsonObject clouds = new JsonObject();
            clouds.addProperty("all", s.condition.clouds);
            entry.add("clouds", clouds);
            entry.add("wind", wind(s, units));
            entry.addProperty("visibility", s.condition.visibility);
            // No rain or snow object with a 3-hour amount is added to an entry, whatever its pop;
            // OpenWeatherMap adds one when precipitation is expected.
            entry.addProperty("pop", s.condition.pop);
            JsonObject sys = new JsonObject();
            sys.addProperty("pod", day ? "d" : "n");
            entry.add("sys", sys);
            entry.addProperty("dt_txt", DT_TXT.format(Instant.ofEpochSecond(dt).atOffset(ZoneOffset.UTC)));
            list.add(entry);
        }

        long[] sun = sunTimes(lat, lon, solarDate(lon, now));
        JsonObject city = new JsonObject();
        city.addProperty("id", place.id);
        city.addProperty("name", place.name);
        city.add("coord", coord(lat, lon));
        city.addProperty("country", place.country);
        // Population is always 0 here; OpenWeatherMap gives the city's population.
        city.addProperty("population", 0);
        city.addProperty("timezone", place.offsetSeconds(now));
        city.addProperty("sunrise", sun[0]);
        city.addProperty("sunset", sun[1]);

        JsonObject body = new JsonObject();
        // OpenWeatherMap writes the forecast's code as a string, the current weather's as a number.
        body.addProperty("cod", "200");
        body.addProperty("message", 0);
        body.addProperty("cnt", count);
        body.add("list", list);
        body.add("city", city);
        return body;
    }

    private static JsonObject coord(double lat, double lon) {
        JsonObject coord = new JsonObject();
        coord.addProperty("lon", round(lon, 4));
        coord.addProperty("lat", round(lat, 4));
        return coord;
    }

    private static JsonArray weatherArray(Condition c, boolean day) {
        JsonObject w = new JsonObject();
        w.addProperty("id", c.id);
        w.addProperty("main", c.main);
        w.addProperty("description", c.description);
        w.addProperty("icon", c.icon + (day ? "d" : "n"));
        JsonArray array = new JsonArray();
        array.add(w);
        return array;
    }

    private static JsonObject wind(Sample s, Units units) {
        JsonObject wind = new JsonObject();
        wind.addProperty("speed", units.speed(s.windSpeed));
        wind.addProperty("deg", s.windDeg);
        wind.addProperty("gust", units.speed(s.windSpeed * 1.6));
        return wind;
    }

    // ---------------------------------------------------------------------------------------------
    // Weather at a place and time

    /** The weather computed for one place and instant, in Celsius and m/s. */
    private static final class Sample {
        double temp;
        double feelsLike;
        double low;
        double high;
        int humidity;
        double windSpeed;
        int windDeg;
        Condition condition;
    }

    private static Sample sample(Place place, double lat, double lon, long epochSecond) {
        // Local mean solar time of the requested longitude: 4 minutes of time per degree.
        long local = epochSecond + Math.round(lon * 240);
        LocalDate date = LocalDate.ofEpochDay(Math.floorDiv(local, 86400L));
        double hour = Math.floorMod(local, 86400L) / 3600.0;
        int month = date.getMonthValue() - 1;

        Sample s = new Sample();
        s.low = place.lo[month];
        s.high = place.hi[month];
        double mean = (s.low + s.high) / 2;
        double amplitude = (s.high - s.low) / 2;
        // One cosine through the day: the high at 15:00 local solar time, the low at 03:00,
        // near enough to the real curve, which bottoms out around sunrise.
        double phase = Math.cos(2 * Math.PI * (hour - 15) / 24);
        s.temp = round(mean + amplitude * phase, 2);
        // Relative humidity falls as the air warms: up to 15 points below the mean in the afternoon.
        s.humidity = (int) Math.max(5, Math.min(100, Math.round(place.hum[month] - 15 * phase)));
        // Daytime mixing makes the afternoon wind stronger than the night's.
        s.windSpeed = round(place.wind * (1 + 0.3 * phase), 2);
        s.windDeg = place.windDeg;

        String[] options = place.sky[month].split("\\|");
        // Days take the month's conditions in turn; places start at different points of the turn.
        s.condition = data.conditions.get(options[(int) Math.floorMod(date.toEpochDay() + place.id, (long) options.length)]);
        s.feelsLike = round(apparentTemperature(s.temp, s.humidity, s.windSpeed), 2);
        return s;
    }

    /** Steadman's apparent temperature (Australian Bureau of Meteorology form), Celsius. */
    private static double apparentTemperature(double t, int humidity, double windSpeed) {
        double vapourPressure = humidity / 100.0 * 6.105 * Math.exp(17.27 * t / (237.7 + t));
        return t + 0.33 * vapourPressure - 0.70 * windSpeed - 4.00;
    }

    /** The place of the data file nearest to the coordinates, by great-circle distance. */
    static Place nearest(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : data.places) {
            double distance = greatCircle(lat, lon, p.lat, p.lon);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = p;
            }
        }
        return best;
    }

    /** Central angle between two points in radians (haversine). */
    private static double greatCircle(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------------------------------------
    // Sunrise and sunset

    /** The calendar date at the longitude by local mean solar time, which is the day sunrise and sunset belong to. */
    private static LocalDate solarDate(double lon, long epochSecond) {
        return LocalDate.ofEpochDay(Math.floorDiv(epochSecond + Math.round(lon * 240), 86400L));
    }

    /**
     * Sunrise and sunset (Unix seconds) on {@code date} at the coordinates, by NOAA's general solar
     * position calculation (fractional year, equation of time, declination; the sun's centre
     * 0.833 degrees below the horizon for refraction and its radius). Inside a polar night both are
     * solar noon; inside a polar day they are 12 hours either side of it.
     */
    static long[] sunTimes(double lat, double lon, LocalDate date) {
        // Fractional year in radians, taken at the local solar noon of the date.
        double gamma = 2 * Math.PI / date.lengthOfYear() * (date.getDayOfYear() - 1 - lon / 360.0);
        double eqTime = 229.18 * (0.000075 + 0.001868 * Math.cos(gamma) - 0.032077 * Math.sin(gamma)
                - 0.014615 * Math.cos(2 * gamma) - 0.040849 * Math.sin(2 * gamma));
        double decl = 0.006918 - 0.399912 * Math.cos(gamma) + 0.070257 * Math.sin(gamma)
                - 0.006758 * Math.cos(2 * gamma) + 0.000907 * Math.sin(2 * gamma)
                - 0.002697 * Math.cos(3 * gamma) + 0.00148 * Math.sin(3 * gamma);
        double phi = Math.toRadians(lat);
        double cosHourAngle = Math.cos(Math.toRadians(90.833)) / (Math.cos(phi) * Math.cos(decl))
                - Math.tan(phi) * Math.tan(decl);
        double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))));
        // Minutes after 00:00 UTC of the date; may fall on the UTC day before or after.
        double sunrise = 720 - 4 * (lon + hourAngle) - eqTime;
        double sunset = 720 - 4 * (lon - hourAngle) - eqTime;
        long midnight = date.atStartOfDay(ZoneOffset.UTC).toEpochSecond();
        return new long[] {midnight + Math.round(sunrise * 60), midnight + Math.round(sunset * 60)};
    }

    private static double round(double value, int decimals) {
        double scale = Math.pow(10, decimals);
        return Math.round(value * scale) / scale;
    }

    // ---------------------------------------------------------------------------------------------
    // Units

    private enum Units {
        METRIC, STANDARD, IMPERIAL;

        static Units of(String name) {
            if ("metric".equals(name)) {
                return METRIC;
            }
            return "imperial".equals(name) ? IMPERIAL : STANDARD;
        }

        double temp(double celsius) {
            switch (this) {
                case METRIC:
                    return round(celsius, 2);
                case IMPERIAL:
                    return round(celsius * 9 / 5 + 32, 2);
                default:
                    return round(celsius + 273.15, 2);
            }
        }

        double speed(double metresPerSecond) {
            return this == IMPERIAL ? round(metresPerSecond * 2.236936, 2) : round(metresPerSecond, 2);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Data file

    /** stubserver/weather_places.json as Gson reads it. */
    private static final class Data {
        Map<String, Condition> conditions;
        List<Place> places;
    }

    private static final class Condition {
        int id;
        String main;
        String description;
        String icon;
        int clouds;
        int visibility;
        double pop;
    }

    static final class Place {
        transient int id;
        String name;
        String country;
        double lat;
        double lon;
        String zone;
        int pressure;
        double wind;
        int windDeg;
        double[] lo;
        double[] hi;
        double[] hum;
        String[] sky;

        /** The place's offset from UTC at that instant, summer time included (OpenWeatherMap's "timezone"). */
        int offsetSeconds(long epochSecond) {
            ZonedDateTime local = Instant.ofEpochSecond(epochSecond).atZone(ZoneId.of(zone));
            return local.getOffset().getTotalSeconds();
        }
    }

    private static Data loadData() throws IOException {
        try (InputStream in = WeatherServer.class.getClassLoader().getResourceAsStream("stubserver/weather_places.json")) {
            if (in == null) {
                throw new IOException("stubserver/weather_places.json is not on the class path");
            }
            Data loaded = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            for (int i = 0; i < loaded.places.size(); i++) {
                loaded.places.get(i).id = i + 1;
            }
            return loaded;
        }
    }
}
