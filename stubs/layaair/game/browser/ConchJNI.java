package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Laya engine's JavaScript runtime: it records each script it is given. */
public class ConchJNI {

    public static final List<String> scripts = new ArrayList<>();

    public static void RunJS(String script) {
        scripts.add(script);
    }
}
