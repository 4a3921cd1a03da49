/*
 * Holds a CDMA cell's sid, nid and bid identifiers and integer latitude and longitude on top of
 * the base cell state, and can produce a field-by-field duplicate.
 */
package app.crypto;

public final class CdmaCell extends BaseCell {
    public int sid = 0;
    public int nid = 0;
    public int bid = 0;

    public int latitude;

    public int longitude;


    public CdmaCell(boolean mainCell, boolean registered) {
        super(mainCell, registered);
    }


    /**
     * Builds a new cell with the same mainCell and registered flags, lets copyFrom carry the
     * base-class state, then copies the five CDMA fields; clone returns this same duplicate.
     */
    @Override
    public BaseCell copy() {
        CdmaCell cell = new CdmaCell(this.mainCell, this.registered);
        cell.copyFrom(this);
        cell.sid = this.sid;
        cell.nid = this.nid;
        cell.bid = this.bid;
        cell.latitude = this.latitude;
        cell.longitude = this.longitude;
        return cell;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        return "AmapCellCdma{" + "sid=" + this.sid + ", nid=" + this.nid + ", bid=" + this.bid + ", latitude=" + this.latitude + ", longitude=" + this.longitude + '}' + super.toString();
    }
}
