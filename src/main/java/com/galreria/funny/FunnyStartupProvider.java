/*
 * Supplies the startup sequence as a linked chain of StartStep objects. The constructor first
 * tries to load a native library and reports a failed load to SecurityChecker. createFirstStep
 * links the security check, startup message, startup notify and delayed startup in that order and
 * returns the head. Each step ends with notifyResult(1, 0), except a failed security check, which
 * shows a toast and sends the exit message synchronously instead. The last step schedules a
 * delayed startup message 4000 ms out and cancels it if a background notification arrives.
 */
package com.galreria.funny;

import android.os.Message;

import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.NotificationCenter;
import com.galreria.framework.NotificationEvent;
import com.galreria.framework.NotificationListener;
import com.galreria.framework.SecurityChecker;
import com.galreria.framework.StartupProvider;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.adapter.NotificationIds;
import com.galreria.funny.iqscanner.R;
import com.galreria.util.TaskRunner;
import com.galreria.util.ToastUtils;

public class FunnyStartupProvider extends StartupProvider {


    /**
     * 唯一 ID来标记每个 StartStep
     */
    private static class StepIds {
        /**
         * Static initializers run in declaration order, and nextId increments before it returns.
         * This gives securityStepId 1001, notifyStepId 1002, messageStepId 1003, delayedStepId
         * 1004, and 1005 and 1006 for the reserved ids. idCounter must stay declared above them so
         * it is 1000 when they run.
         */
        private static int idCounter = 1000;
        public static final int securityStepId = nextId();
        public static final int notifyStepId = nextId();
        public static final int messageStepId = nextId();
        public static final int delayedStepId = nextId();

        public static final int reservedStepIdE = nextId();
        public static final int reservedStepIdF = nextId();

        private static final int nextId() {
            idCounter++;
            return idCounter;
        }
    }

    public FunnyStartupProvider() {
        try {
            System.loadLibrary("appsecurity");
        } catch (Throwable e) {
            e.printStackTrace();
            SecurityChecker.getInstance().onLibraryLoadFailed();
        }
    }

    @Override
    public StartStep createFirstStep() {
        StartStep step1 = new SecurityCheckStep();
        StartStep step2 = new MessageStep();
        // Chain order differs from id order: the message step runs before the notify step.
        step1.setNext(step2);
        StartStep step3 = new NotifyStep();
        step2.setNext(step3);
        step3.setNext(new DelayedNotifyStep());
        return step1;
    }


    /**
     * 执行 验证安全性的步骤
     */
    private class SecurityCheckStep extends StartStep {

        @Override
        public int getId() {
            return StepIds.securityStepId;
        }

        @Override
        public void execute() {
            // On failure this step never calls notifyResult.
            if (SecurityChecker.getInstance().isSecure()) {
                notifyResult(1, 0);
            } else {
                // 安全验证失败，结束application
                ToastUtils.showToast(R.string.security_check_failed);
                MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_EXIT_APP);
            }
        }
    }

    /**
     * 发送消息
     */
    private class MessageStep extends StartStep {

        @Override
        public void execute() {
            Message msg = Message.obtain();
            msg.what = MessageIds.MSG_STARTUP;
            // Uses sendMessage, whereas NotifyStep and the security failure path use
            // sendMessageSync.
            MessageDispatcher.getInstance().sendMessage(msg);
            notifyResult(1, 0);
        }

        @Override
        public int getId() {
            return StepIds.messageStepId;
        }
    }

    /**
     * 发送通知消息
     */
    private class NotifyStep extends StartStep {

        @Override
        public void execute() {
            MessageDispatcher.getInstance().sendMessageSync(MessageIds.MSG_STARTUP_NOTIFY);
            notifyResult(1, 0);
        }

        @Override
        public int getId() {
            return StepIds.notifyStepId;
        }
    }

    /**
     * 延迟发送消息
     */
    private class DelayedNotifyStep extends StartStep implements NotificationListener {

        private Runnable delayedTask = new Runnable() {
            @Override
            public void run() {
                MessageDispatcher.getInstance().sendMessage(MessageIds.MSG_DELAYED_STARTUP);
            }
        };

        public DelayedNotifyStep() {
            super();
            // Registration happens when createFirstStep builds the chain, not when execute runs.
            NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_BACKGROUND);
        }

        @Override
        public void execute() {
            // The task fires after 4000 ms unless onNotification removes it first.
            TaskRunner.postDelayed(2, delayedTask, 4000);
            // 立即告知结果，任务在4秒后执行
            notifyResult(1, 0);
        }

        @Override
        public int getId() {
            return StepIds.delayedStepId;
        }

        @Override
        public void onNotification(NotificationEvent n) {
            if (n.id == NotificationIds.NOTIFY_BACKGROUND) {
                // 收到通知后取消任务并注销
                TaskRunner.removeCallbacks(delayedTask);
                // After cancelling, the listener removes itself, so later background events are
                // not delivered to it.
                NotificationCenter.getInstance().unregister(this, NotificationIds.NOTIFY_BACKGROUND);
            }
        }
    }

}
