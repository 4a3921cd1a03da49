/*
 * Value type keyed by two long ids and a name, compared and hashed on all three.
 */
package app.map.location;

public final class TerminalId {

    public final long sid;

    public final long tid;

    public final String name;

    public TerminalId(long sid,long tid,String name){
        this.sid = sid;
        this.tid = tid;
        // A null name throws at construction, so equals and hashCode never see one.
        if(name != null)
            this.name = name;
        else
            throw new NullPointerException("name");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof TerminalId))
            return false;

        TerminalId that = (TerminalId) o;

        if (sid != that.sid)
            return false;
        if (tid != that.tid)
            return false;
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Each long is folded by XORing its high and low halves. For example, sid = (1L << 32) | 5
        // gives 1 ^ 5 = 4.
        int result = (int) (sid ^ (sid >>> 32));
        result = 31 * result + (int) (tid ^ (tid >>> 32));
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TerminalId(sid=" + sid + ", tid=" + tid + ", name=" + name + ")";
    }
}
