package entity;

import java.util.Date;

/**
 * One row of groups_info. The screens read some columns under other names (key = name, status =
 * availableEdit, order and sortOrder = sort, type and isSelected = selected, count and noteCount =
 * memoTotalCount); each alias reads and writes the same field. availableEdit 1, which a new group
 * starts with, lets the user delete the group; the default group is stored with 0.
 */
public class GroupInfo implements Cloneable {
    private long id;
    private String name;
    private String color;
    /**
     * 1 lets the user delete the group. The default group is stored with 0.
     */
    private int availableEdit = 1;
    private long sort;
    /**
     * A new group is stamped with the time it was created.
     */
    private Date timestamp = new Date();
    private int selected;
    private int memoTotalCount;

    @Override
    public GroupInfo clone() {
        try {
            // The copy is shallow: the clone shares the timestamp Date with the original.
            return (GroupInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Copies every column of other into this group. */
    public void copyFrom(GroupInfo other) {
        // The timestamp Date instance is shared, not copied.
        id = other.id;
        name = other.name;
        color = other.color;
        availableEdit = other.availableEdit;
        sort = other.sort;
        timestamp = other.timestamp;
        selected = other.selected;
        memoTotalCount = other.memoTotalCount;
    }

    /** Marks this group as the selected one. */
    public void select() {
        // Other groups keep their flag, so the caller clears them.
        selected = 1;
    }

    @Override
    public String toString() {
        // The timestamp is left out.
        return "GroupInfo(id=" + id + ", name=" + name + ", color=" + color + ", availableEdit=" + availableEdit
                + ", sort=" + sort + ", selected=" + selected + ", memoTotalCount=" + memoTotalCount + ")";
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /**
     * Read-only alias of name.
     */
    public String getKey() { return name; }

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }

    public int getAvailableEdit() { return availableEdit; }
    public void setAvailableEdit(int availableEdit) { this.availableEdit = availableEdit; }
    /**
     * Read-only alias of availableEdit.
     */
    public int getStatus() { return availableEdit; }

    public long getSort() { return sort; }
    public void setSort(long sort) { this.sort = sort; }
    /**
     * Both int aliases widen into the long sort.
     */
    public void setOrder(int order) { this.sort = order; }
    public void setSortOrder(int sortOrder) { this.sort = sortOrder; }

    public Date getTimestamp() { return timestamp; }
    public void setTimestamp(Date timestamp) { this.timestamp = timestamp; }

    public int getSelected() { return selected; }
    public void setSelected(int selected) { this.selected = selected; }
    public int getIsSelected() { return selected; }
    public void setIsSelected(int isSelected) { this.selected = isSelected; }
    /**
     * type, isSelected and selected are one field, so setting any of them changes all three.
     */
    public int getType() { return selected; }
    public void setType(int type) { this.selected = type; }

    public int getMemoTotalCount() { return memoTotalCount; }
    public void setMemoTotalCount(int memoTotalCount) { this.memoTotalCount = memoTotalCount; }
    /**
     * Read-only aliases of memoTotalCount.
     */
    public int getCount() { return memoTotalCount; }
    public int getNoteCount() { return memoTotalCount; }
}
