/*
 * Picks a WebSocket server from a list of host URLs by keeping a rolling history of up to ten
 * weight entries per URL, stored as JSON under a preference key between runs. The shared instance
 * loads that history when it is built. start() picks a probe strategy. The probe ranks hosts with
 * totalWeight, reserves a new entry per host with addEntry, sets weights, calls saveWeights and
 * reports back through onProbeSuccess or onProbeFailed. Only reports from the current probe reach
 * the registered Callback, so results from a replaced probe are dropped.
 */
package app.dorribex;

import androidx.collection.ArrayMap;

import com.appsflyer.LogTools;
import okhttp3.Response;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import strings.StringDecoder;

/**
 * 根据各地址的历史权重选择可用的WebSocket服务器
 */
public class HostSelector {

    /**
     * 300000 ms, five minutes; start compares the time since lastRefreshMs against it to choose
     * between a parallel and a staggered probe.
     */
    private static final long CACHE_TTL_MS = 1000 * 60 * 5;

    /**
     * Set when the object is built and each time start switches to a parallel probe because the
     * TTL ran out; the first-run parallel probe leaves it unchanged.
     */
    private long lastRefreshMs = 0;
    private boolean firstRun = true;

    /**
     * URL to its weight history, oldest entry first; loaded entries and entries added for new
     * rounds share the same list.
     */
    private final Map<String, List<WeightEntry>> weights = new ArrayMap<>();
    private ProbeStrategy probe;
    /**
     * Set by start before a probe is built, and read by ProbeStrategy.initCandidates.
     */
    String[] hosts;
    private static final int MAX_ENTRIES = 10;

    private static HostSelector instance;
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    private Callback callback;

    /**
     * Returns 0 when the URL has no history; otherwise sums every non-null entry, e.g. weights [5,
     * 0, 2] give 7. Entries that addEntry has just added are still 0, so they do not change the
     * ranking.
     */
    public int totalWeight(String url) {
        if (!weights.containsKey(url))
            return 0;

        List<WeightEntry> weightsList = weights.get(url);
        if (weightsList == null)
            return 0;

        int sum = 0;
        for (WeightEntry entry : weightsList) {
            if (entry == null) {
                continue;
            }
            sum += entry.weight;
        }
        return sum;
    }

    /**
     * Built on the first call; later calls return the same object.
     */
    public static HostSelector getInstance() {
        if (instance == null) {
            instance = new HostSelector();
        }
        return instance;
    }

    protected HostSelector() {
        // Starting the clock here makes the five-minute window count from construction.
        lastRefreshMs = System.currentTimeMillis();
        loadWeights();
    }

    /**
     * Reads a JSON object mapping each URL to an array of ints. If parsing throws, the exception
     * is printed and any keys already read are kept.
     */
    private void loadWeights() {
        String weightsJson = AppUtils.getByKey(com.appsflyer.SdkBootstrap.getContext(), StringDecoder.decode(new byte[]{}, ""), "");
        try {
            JSONObject jsonObject = new JSONObject(weightsJson);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                List<WeightEntry> entries = new LinkedList<>();
                // The list is registered before the array is read, so a key whose value is not an
                // array still gets an empty history.
                weights.put(key, entries);

                JSONArray array = jsonObject.optJSONArray(key);
                if (array == null)
                    continue;
                for (int i = 0; i < array.length(); i++) {
                    WeightEntry entry = new WeightEntry();
                    // Elements that are not integers are stored as 0.
                    entry.weight = array.optInt(i, 0);
                    entries.add(entry);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes every URL's weights in list order and commits them, replacing the stored JSON; probes
     * call it after setting the round's weights.
     */
    public void saveWeights() {
        try {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, List<WeightEntry>> entry : weights.entrySet()) {
                String key = entry.getKey();
                JSONArray array = new JSONArray();
                for (WeightEntry weightEntry : entry.getValue()) {
                    array.put(weightEntry.weight);
                }
                jsonObject.put(key, array);
            }
            AppUtils.putAndCommitKey(com.appsflyer.SdkBootstrap.getContext(), StringDecoder.decode(new byte[]{}, ""), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 为该地址新增一条权重记录, 每个地址最多保留最近的MAX_ENTRIES条
    WeightEntry addEntry(String key) {
        // A new entry starts at weight 0. The caller keeps this same object, so setting its weight
        // later updates the history in place.
        WeightEntry entry = new WeightEntry();
        List<WeightEntry> entries;
        if (!weights.containsKey(key)) {
            entries = new LinkedList<>();
            weights.put(key, entries);
        }
        else {
            entries = weights.get(key);
        }
        entries.add(entry);
        // Only one entry is added per call, so removing index 0 (the oldest) keeps the size at
        // MAX_ENTRIES; the 11th add drops the first.
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(0);
        }
        return entry;
    }

    // 首次启动或距上次并行探测超过CACHE_TTL_MS时并行探测, 否则错峰探测
    public void start(String[] hosts, Callback callback) {
        this.callback = callback;
        this.hosts = hosts;
        if (firstRun) {
            firstRun = false;
            probe = new ParallelProbe(this);
        } else {
            if ((System.currentTimeMillis() - lastRefreshMs) > CACHE_TTL_MS) {
                probe = new ParallelProbe(this);
                lastRefreshMs = System.currentTimeMillis();
            } else {
                probe = new StaggeredProbe(this);
            }
        }
        // probe is assigned before initCandidates opens any socket, so callbacks from these
        // sockets pass the probe == p check.
        probe.initCandidates();
    }

    public void onProbeSuccess(ProbeStrategy p, ConnectedSocket webSocket, Response response) {
        // A probe that start has since replaced is ignored here, so its late success is not passed
        // on.
        if (probe != p) {
            return;
        }
        LogTools.d(TAG, p.getName() + StringDecoder.decode(new byte[]{}, "") + p.winner.url);
        if (callback != null) {
            callback.onProbeSuccess(webSocket, response);
        }
    }

    public void onProbeFailed(ProbeStrategy p) {
        // Same check as for success: only the current probe can report that every host failed.
        if (probe != p) {
            return;
        }
        if (callback != null) {
            callback.onAllFailed();
        }
    }

    public void init() {
    }

    public interface Callback {
        void onProbeSuccess(ConnectedSocket webSocket, Response response);
        void onAllFailed();
    }

    /**
     * Mutable holder; a probe keeps a reference to the entry addEntry returned and sets its weight
     * when the round settles.
     */
    public static class WeightEntry {
        public int weight;
        public void setWeight(int i) {
            this.weight = i;
        }
    }
}
