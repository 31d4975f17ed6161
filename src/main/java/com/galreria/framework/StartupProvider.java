/*
 * start builds the first step and runs it. Each step links to the next through setNext, so the
 * chain goes on only as long as steps succeed.
 */
package com.galreria.framework;

/**
 * Runs a chain of start steps: a step that reports the result 1 runs the next one.
 */
public abstract class StartupProvider {

    public abstract StartStep createFirstStep();

    public void start() {
        createFirstStep().execute();
    }

    public abstract static class StartStep {
        private StartStep next;

        public void setNext(StartStep next) {
            this.next = next;
        }

        public abstract void execute();

        public abstract int getId();

        protected void notifyResult(int result, int extra) {
            // Any other result, or a missing next step, ends the chain; extra is not read here.
            if (result == 1 && next != null) next.execute();
        }
    }
}
