/*
 * Opens a socket to every candidate at once, takes the first to open as the winner and reports it
 * to the selector right away. Each open also records its arrival order. When no socket is still
 * connecting, the round is settled one time: weights come from that order, every socket but the
 * winner's is cancelled, and the history is saved. Close and failure callbacks re-check settlement
 * and report failure once all sockets are closed or failed.
 */
package app.dorribex;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import strings.StringDecoder;

/**
 * 并行探测：同时连接所有候选地址，采用最先连接成功的地址，其余连接关闭；
 * 探测结束后按各地址连接成功的先后顺序更新其本轮权重。
 */
public class ParallelProbe extends ProbeStrategy {


    /**
     * Makes settlement run once, although every callback calls finishIfReady.
     */
    private boolean finished;
    /**
     * Open order starts at 1, so order 0 means the socket never opened.
     */
    private int connectionOrder = 0;
    private int openCount;


    ParallelProbe(HostSelector selector) {
        super(selector);
    }

    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void initCandidates() {
        super.initCandidates();
        for (Candidate candidate : candidates) {
            // All sockets are created in this loop with no delay, so the hosts race each other.
            candidate.socket = new ConnectedSocket(candidate.url, socketListener);
        }
    }

    WebSocketListener socketListener = new WebSocketListener() {


        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            for (int i = 0; i < candidates.length; i++) {
                Candidate candidate = candidates[i];
                if (candidate != null && candidate.socket != null) {
                    // The callback's socket is matched to its candidate by identity.
                    if (candidate.socket == webSocket) {
                        openCount++;
                        candidate.order = ++connectionOrder;
                        // Only the first open sets winner and notifies the selector; later opens
                        // just record their order.
                        if (!connected) {
                            connected = true;
                            winner = candidate;
                            selector.onProbeSuccess(ParallelProbe.this, (ConnectedSocket) webSocket, response);
                        }
                    }
                }
            }
            finishIfReady();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            finishIfReady();
            notifyIfAllClosed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            finishIfReady();
            notifyIfAllClosed();
        }


    };


    private void finishIfReady() {
        if (finished) {
            return;
        }
        int connectingCount = 0;
        for (Candidate candidate : candidates) {
            if (candidate.socket.getState() == ConnectedSocket.State.CONNECTING) {
                connectingCount++;
            }
        }
        // 没有socket仍处于连接中(各候选者都已连接成功、关闭或失败), 可以进行最终结算, 关闭采用者以外的连接
        if (connectingCount == 0) {
            finished = true;
            for (Candidate candidate : candidates) {
                // Example with 4 candidates of which 3 opened (openCount 3): order 1 gets 8-1-3-1
                // = 3, order 2 gets 2, order 3 gets 1. If all 4 open, order 1 gets 2 and order 4
                // is skipped, staying at 0, as do hosts that never opened.
                if (candidate.order != 0 && candidate.order != candidates.length) {
                    // 按连接成功的先后顺序记录本轮权重, 越早连接成功权重越高
                    candidate.weightEntry.setWeight(candidates.length * 2 - candidate.order - this.openCount - 1);
                }
                if (candidate != winner) {
                    // Cancels the losers, including ones that did open.
                    candidate.socket.cancel();
                }
            }
            selector.saveWeights();
        }
    }
}
