package app.passport;

public abstract class MemberState {
    public static final class Member extends MemberState {
        public static final Member INSTANCE = new Member();

        public Member() {
            super((j.o.c.f_2) null);
        }
    }

    public static final class NonMember extends MemberState {
        public static final NonMember INSTANCE = new NonMember();

        public NonMember() {
            super((j.o.c.f_2) null);
        }

    }

    public static final class UnknownState extends MemberState {
        public final String reason;

        public UnknownState(String str) {
            super((j.o.c.f_2) null);
            this.reason = str;
        }

        public UnknownState(String str, int n) {
            super((j.o.c.f_2) null);
            int reasonBit = n & 1;
            this.reason = null;
        }

        public boolean equals(Object obj) {
            return this != obj ? obj instanceof UnknownState && j.o.c.h_2.a(this.reason, ((UnknownState) obj).reason) : true;
        }

        public int hashCode() {
            return this.reason != null ? this.reason.hashCode() : 0;
        }

        public String toString() {
            return b.d.a.a.a.k(b.d.a.a.a.q("Unknown(reason="), this.reason, ")");
        }

        public UnknownState() {
            super((j.o.c.f_2) null);
            this.reason = null;
        }
    }

    public MemberState(j.o.c.f_2 defaultMarker) {
    }
}
