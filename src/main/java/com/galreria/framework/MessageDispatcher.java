/*
 * Keeps a list of controllers for each message id, filled by BaseController.registerMessage.
 * sendMessage posts delivery to the UI thread queue through TaskRunner, so receivers run after the
 * caller returns. sendMessageSync calls them on the caller's thread and returns a value. Both
 * deliver in registration order.
 */
package com.galreria.framework;

import android.os.Message;
import android.util.SparseArray;

import com.galreria.util.TaskRunner;

import java.util.ArrayList;

/**
 * Delivers each message to the controllers registered for its what: sendMessage later on the UI
 * thread, sendMessageSync at once.
 */
public class MessageDispatcher {
    private static final MessageDispatcher instance = new MessageDispatcher();
    private final SparseArray<ArrayList<BaseController>> controllers = new SparseArray<>();

    public static MessageDispatcher getInstance() {
        return instance;
    }

    void register(int what, BaseController controller) {
        ArrayList<BaseController> list = controllers.get(what);
        if (list == null) {
            list = new ArrayList<>();
            controllers.put(what, list);
        }
        // A controller registered twice for one id still gets each message once.
        if (!list.contains(controller)) list.add(controller);
    }

    public void unregister(BaseController controller) {
        for (int i = 0; i < controllers.size(); i++) {
            // Drops the controller from every id; the emptied lists stay in place.
            controllers.valueAt(i).remove(controller);
        }
    }

    private ArrayList<BaseController> receivers(int what) {
        ArrayList<BaseController> list = controllers.get(what);
        // Returns a copy, so a receiver that registers or unregisters during delivery does not
        // disturb the loop.
        return list == null ? new ArrayList<BaseController>() : new ArrayList<>(list);
    }

    public void sendMessage(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        sendMessage(msg);
    }

    public void sendMessage(final Message msg) {
        TaskRunner.postDelayed(2, new Runnable() {
            @Override
            public void run() {
                // The receivers are looked up when the task runs, so a controller registered
                // between send and run still gets the message.
                for (BaseController controller : receivers(msg.what)) {
                    controller.handleMessage(msg);
                }
            }
        }, 0);
    }

    /**
     * Returns the result of the last controller that handled the message, or null.
     */
    public Object sendMessageSync(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        Object result = null;
        for (BaseController controller : receivers(what)) {
            // Each result overwrites the previous one; with receivers A then B returning 1 and
            // null, the caller gets null.
            result = controller.handleMessageSync(msg);
        }
        return result;
    }
}
