/*
 * Models membership as one of three variants: the Member and NonMember singletons, and
 * UnknownState, which carries an optional reason. Member and NonMember do not override equals, so
 * they compare by identity and callers test them against INSTANCE. UnknownState compares by its
 * reason.
 */
package app.passport;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class MemberState {
    public static final class Member extends MemberState {
        public static final Member INSTANCE = new Member();

        public Member() {
            super((DefaultConstructorMarker) null);
        }
    }

    public static final class NonMember extends MemberState {
        public static final NonMember INSTANCE = new NonMember();

        public NonMember() {
            super((DefaultConstructorMarker) null);
        }

    }

    public static final class UnknownState extends MemberState {
        public final String reason;

        public UnknownState(String str) {
            super((DefaultConstructorMarker) null);
            this.reason = str;
        }

        /**
         * Yields an UnknownState whose reason is null; UserInfo uses this form for its default
         * member state.
         */
        public UnknownState(String str, int n) {
            super((DefaultConstructorMarker) null);
            int reasonBit = n & 1;
            this.reason = null;
        }

        public boolean equals(Object obj) {
            return this != obj ? obj instanceof UnknownState && Intrinsics.areEqual(this.reason, ((UnknownState) obj).reason) : true;
        }

        /**
         * A null reason hashes to 0, so two instances with null reasons are equal and also hash
         * alike.
         */
        public int hashCode() {
            return this.reason != null ? this.reason.hashCode() : 0;
        }

        public String toString() {
            return "Unknown(reason=" + this.reason + ")";
        }

        public UnknownState() {
            super((DefaultConstructorMarker) null);
            this.reason = null;
        }
    }

    public MemberState(DefaultConstructorMarker defaultMarker) {
    }
}
