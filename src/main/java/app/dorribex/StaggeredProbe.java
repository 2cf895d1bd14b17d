/*
 * Opens candidates one at a time in ranked order, timed on the main looper, leaving a longer gap
 * before each new attempt, until one opens. The first open cancels the pending attempt and cancels
 * and clears every other started socket. It then records the winner's weight if it was not the
 * first host tried, saves the history and reports success. Closures and failures only run the
 * shared all-closed check.
 */
package app.dorribex;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import strings.StringDecoder;

/**
 * 错峰探测：按权重排序后依次连接候选地址，第i个地址在前一个地址启动后(i+1)秒启动。
 * 首个连接成功的地址被采用，其余连接关闭；若采用的不是第一个地址，其本轮权重记为 序号*3-1。
 */
public class StaggeredProbe extends ProbeStrategy {
    private int nextIndex = 0;
    private Handler mHandler;

    StaggeredProbe(HostSelector selector){
        super(selector);
        // A main-looper handler, so the delayed attempts run on the main thread.
        mHandler = new Handler(Looper.getMainLooper());
    }
    @Override
    String getName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void initCandidates() {
        super.initCandidates();
        // The first attempt runs at once on the calling thread; the rest are posted with delays.
        connectNextTask.run();
    }

    WebSocketListener socketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if(!connected){
                connected = true;
                // Stops any attempt still waiting, so no more sockets are opened.
                mHandler.removeCallbacks(connectNextTask);
                for(int i=0;i<candidates.length;i++){
                    Candidate candidate = candidates[i];
                    if(candidate==null || candidate.socket==null)
                        continue;

                    if(candidate.socket == webSocket){
                        winner = candidate;
                        if(candidate.attemptIndex!=0) {
                            // Example: the second host tried (index 1) gets 1*3-1 = 2, and the
                            // third gets 5; the first host tried keeps 0.
                            candidate.weightEntry.setWeight(candidate.attemptIndex * 3 - 1);
                        }
                    }else{
                        candidate.socket.cancel();
                        // Clearing the slot means notifyIfAllClosed cannot reach the full count
                        // after a win.
                        candidates[i] = null;
                    }
                }
                selector.saveWeights();
                selector.onProbeSuccess(StaggeredProbe.this,(ConnectedSocket) webSocket,response);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            notifyIfAllClosed();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            notifyIfAllClosed();
        }
    };

    // 连接下一个候选地址, 并在(nextIndex+1)秒后继续
    Runnable connectNextTask = new Runnable() {
        @Override
        public void run() {
            // Every candidate has been started.
            if(nextIndex>candidates.length-1)
                return;

            Candidate candidate = candidates[nextIndex];
            candidate.attemptIndex = nextIndex;
            candidate.socket = new ConnectedSocket(candidate.url,socketListener);

            if(nextIndex<candidates.length-1) {
                nextIndex ++;
                // After index 0 starts, nextIndex becomes 1 and the delay is 2000 ms; after index
                // 1 it is 3000 ms. The last candidate schedules nothing.
                mHandler.postDelayed(connectNextTask, (nextIndex+1) * 1000);
            }
        }
    };
}
