// Stand-in for Bukkit's Event, not Bukkit; the cancel flag that Bukkit keeps on its Cancellable events lives here.
package org.bukkit.event;

public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
