package com.alridex.baselib.widget.binding.command;

/**
 * A command that a layout binds to a view's event (see BindingAdapters): runs the action it was made with.
 */
public class BindingCommand<T> {
    private final Runnable execute;

    public BindingCommand(Runnable execute) {
        this.execute = execute;
    }

    public void execute() {
        execute.run();
    }
}
