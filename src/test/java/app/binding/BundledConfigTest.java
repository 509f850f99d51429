/*
 * This Robolectric test loads the config JSON bundled in the assets and checks it against the
 * app's own resources. It first collects every page name. It then checks the links from tabs,
 * sidebar items, home tiles and page list items against those names. Icon and image names must
 * resolve to a drawable or string resource id. Finally it checks the prefix of every service URL
 * except two keys.
 */
package app.binding;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iotb.gooutdoorsBHS.R;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config asset named by R.string.config_name is the one the app falls back to: every page it
 * redirects to exists, every icon or image it names is a drawable (or an icon-font glyph string),
 * at most seven home tiles, and every service URL points at the stand-in server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledConfigTest {

    @Test
    public void bundledConfigResolvesAgainstTheAppResources() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject config;
        // The asset's file name comes from a string resource. The try block closes the reader, and
        // every check below reads from the top-level "Config" object.
        try (InputStreamReader in = new InputStreamReader(
                context.getAssets().open(context.getString(R.string.config_name)), StandardCharsets.UTF_8)) {
            config = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("Config");
        }
        // Page names are collected in a full first pass, so a link may point to a page listed
        // later in the array. Every page must also have a Type.
        Set<String> pages = new HashSet<>();
        for (JsonElement p : config.getAsJsonArray("Pages")) {
            pages.add(p.getAsJsonObject().get("Name").getAsString());
            assertTrue(p.getAsJsonObject().has("Type"));
        }
        for (String list : new String[] {"TabItems", "Sidebar"}) {
            for (JsonElement e : config.getAsJsonArray(list)) {
                JsonObject item = e.getAsJsonObject();
                assertTrue(item.toString(), pages.contains(item.get("Page").getAsString()));
                // getIdentifier returns 0 when nothing matches, so a nonzero id shows the drawable
                // exists.
                assertNotEquals(item.toString(), 0, drawable(context, item.get("Icon").getAsString()));
            }
        }
        int tiles = 0;
        for (JsonElement e : config.getAsJsonObject("GoOutdoorsHomePage").getAsJsonArray("Tiles")) {
            tiles++;
            assertTrue(pages.contains(e.getAsJsonObject().get("Redirect").getAsString()));
            assertTrue(e.toString(), iconOrGlyph(context, e.getAsJsonObject().get("Image").getAsString()));
        }
        // The home page needs at least four and at most seven tiles; for example, three or eight
        // tiles fail.
        assertTrue(tiles >= 4 && tiles <= 7);
        for (JsonElement p : config.getAsJsonArray("Pages")) {
            JsonObject page = p.getAsJsonObject();
            if (page.has("BackgroundImage")) {
                assertNotEquals(0, drawable(context, page.get("BackgroundImage").getAsString()));
            }
            if (page.has("ListItems")) {
                for (JsonElement i : page.getAsJsonArray("ListItems")) {
                    JsonObject item = i.getAsJsonObject();
                    // A list item may leave out Redirect, but if it has one, it must name a known
                    // page. Icon is required.
                    assertTrue(item.toString(), !item.has("Redirect") || pages.contains(item.get("Redirect").getAsString()));
                    assertTrue(item.toString(), iconOrGlyph(context, item.get("Icon").getAsString()));
                }
            }
        }
        for (Map.Entry<String, JsonElement> url : config.getAsJsonObject("Urls").entrySet()) {
            if (!url.getKey().equals("soloarlunarapikey") && !url.getKey().equals("sendimage")) {
                assertTrue(url.getKey(), url.getValue().getAsString().startsWith("http://localhost:18765/"));
            }
        }
    }

    private static int drawable(Context context, String name) {
        return context.getResources().getIdentifier(name.toLowerCase(), "drawable", context.getPackageName());
    }

    /**
     * The name is tried lowercased as a drawable first, then unchanged as a string resource.
     */
    private static boolean iconOrGlyph(Context context, String name) {
        return drawable(context, name) != 0
                || context.getResources().getIdentifier(name, "string", context.getPackageName()) != 0;
    }
}
