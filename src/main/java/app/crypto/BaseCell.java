package app.crypto;

/**
 * A cell tower seen by the device: whether it is the serving cell and whether it is registered.
 * Each kind of cell adds its own ids and copies itself.
 */
public abstract class BaseCell {
    public boolean mainCell;
    public boolean registered;

    public BaseCell(boolean mainCell, boolean registered) {
        this.mainCell = mainCell;
        this.registered = registered;
    }

    /**
     * Takes over the shared fields of other.
     */
    public void copyFrom(BaseCell other) {
        // Only the two shared flags are copied here. Subclass ids need their own copying.
        this.mainCell = other.mainCell;
        this.registered = other.registered;
    }

    /**
     * Returns a new cell of the same kind. copyFrom alone leaves subclass fields untouched.
     */
    public abstract BaseCell copy();
}
