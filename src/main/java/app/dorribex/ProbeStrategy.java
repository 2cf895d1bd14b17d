/*
 * Base for probe strategies. It builds the candidate array from the selector's hosts, ranked by
 * historical weight, and holds the state that subclasses fill in: the connected flag and the
 * winner. It also has the all-closed check that reports failure. Subclasses call initCandidates
 * first, then open sockets and set each candidate's weightEntry.
 */
package app.dorribex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description 服务器探测策略基类
 */
public abstract class ProbeStrategy {

    /**
     * Sorted by score, highest first; StaggeredProbe may later set slots to null.
     */
    protected Candidate[] candidates;
    /**
     * Set by the first successful open in a subclass, so later opens do not replace the winner.
     */
    protected boolean connected = false;
    Candidate winner;
    abstract String getName();

    protected final HostSelector selector;

    ProbeStrategy(HostSelector selector) {
        this.selector = selector;
    }

    /**
     * 初始化候选url列表, 并按各地址的历史权重总和从高到低排序
     */
    public void initCandidates() {
        // start must have set hosts before this runs.
        String[] hosts = selector.hosts;
        List<Candidate> list = new ArrayList<>();
        Candidate candidate;
        for (String host : hosts) {
            candidate = new Candidate();
            candidate.url = host;
            // The score is read before addEntry adds this round's zero entry. Every host gets a
            // new entry each round, even if it never connects.
            candidate.score = selector.totalWeight(host);
            candidate.weightEntry = selector.addEntry(host);
            list.add(candidate);
        }
        // Sorts by score from highest to lowest. Collections.sort is stable, so scores 3, 7, 7
        // become 7, 7, 3 with the two 7s in their original order.
        Collections.sort(list, new Comparator<Candidate>() {
            @Override
            public int compare(Candidate o1, Candidate o2) {
                return compareByScore(o1, o2);
            }
            public int compareByScore(Candidate c1, Candidate c2) {
                int result = c1.score - c2.score;
                if (result > 0) {
                    return -1;
                }
                else if (result < 0) {
                    return 1;
                }
                else {
                    return 0;
                }
            }
        });
        candidates = new Candidate[hosts.length];
        list.toArray(candidates);
    }

    class Candidate {
        public int score;
        ConnectedSocket socket;
        /**
         * attemptIndex is set only by StaggeredProbe, and order only by ParallelProbe.
         */
        public int attemptIndex;
        public int order;
        public HostSelector.WeightEntry weightEntry;
        String url;
    }
    // 所有候选socket都已关闭或失败时, 通知探测失败
    protected void notifyIfAllClosed() {
        int closeCount = 0;
        for (int i=0; i<candidates.length; i++) {
            Candidate candidate = candidates[i];
            // Null slots and sockets not yet created are not counted, but the total is compared
            // with the full array length. So failure is reported only when every slot holds a
            // closed or failed socket.
            if (candidate == null || candidate.socket == null) {
                continue;
            }
            if ((candidate.socket.getState() == ConnectedSocket.State.CLOSED)
                    || candidate.socket.getState() == ConnectedSocket.State.FAILED) {
                ++closeCount;
            }
        }
        if (closeCount == candidates.length) {
            selector.onProbeFailed(this);
        }
    }
}
