/*
 * Mutable pair of a f0_2 and a v_2 with value equality. equals accepts another Pair whose halves
 * are each the same object or equal, with a null second half matching only null. hashCode XORs the
 * halves' hashes, counting a null second half as 0.
 */
package app.pair;

import io.realm.f0_2;
import io.realm.internal.v_2;

public final class Pair {
    public f0_2 first;
    public v_2 second;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        f0_2 otherFirst = pair.first;
        f0_2 ownFirst = this.first;
        if (otherFirst != ownFirst && !otherFirst.equals(ownFirst)) {
            return false;
        }
        v_2 otherSecond = pair.second;
        v_2 ownSecond = this.second;
        return otherSecond == ownSecond || otherSecond != null && otherSecond.equals(ownSecond);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.first.hashCode() ^ (this.second == null ? 0 : this.second.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
