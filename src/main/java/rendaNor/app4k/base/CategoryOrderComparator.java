/*
 * Orders categories by where their ids appear in a caller-given id list, which lets a list be
 * sorted into a user-chosen custom order. The list is kept by reference, so later changes to it
 * change the order this comparator gives.
 */
package rendaNor.app4k.base;

import java.util.Comparator;
import java.util.List;

import rendaNor.app4k.models.CategoryModel;

public final class CategoryOrderComparator
        implements
        Comparator<CategoryModel> {

    public final List<String> idOrder;
    public final int mode;

    public CategoryOrderComparator(int mode, List<String> orderedIds) {
        this.idOrder = orderedIds;
        this.mode = mode;
    }

    // Categories whose id is not in the order list sort last
    @Override
    public int compare(CategoryModel categoryOne, CategoryModel categoryTwo) {
        // Each branch looks up both ids with indexOf, a linear scan, and compares the two
        // positions; with the order ["b","a"], "b" gets 0 and "a" gets 1, so "b" sorts first.
        switch (mode) {
            case 0:
                int indexPos = idOrder.indexOf(categoryOne.getId());
                // A missing id becomes Integer.MAX_VALUE, so two unlisted categories compare equal
                // and a stable sort keeps their relative order.
                if (indexPos == -1) indexPos = Integer.MAX_VALUE;

                int otherPos = idOrder.indexOf(categoryTwo.getId());
                if (otherPos == -1) otherPos = Integer.MAX_VALUE;

                return Integer.compare(indexPos, otherPos);

            case 1:
                indexPos = idOrder.indexOf(categoryOne.getId());
                if (indexPos == -1) indexPos = Integer.MAX_VALUE;

                otherPos = idOrder.indexOf(categoryTwo.getId());
                if (otherPos == -1) otherPos = Integer.MAX_VALUE;

                return Integer.compare(indexPos, otherPos);

            default:
                indexPos = idOrder.indexOf(categoryOne.getId());
                if (indexPos == -1) indexPos = Integer.MAX_VALUE;

                otherPos = idOrder.indexOf(categoryTwo.getId());
                if (otherPos == -1) otherPos = Integer.MAX_VALUE;

                return Integer.compare(indexPos, otherPos);
        }
    }
}
