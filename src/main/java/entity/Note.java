/*
 * Carries a note between the database, the screens and Parcel-based intents. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them, and both use
 * readDate's convention of -1 for a null date. The aliases in the second half of the class let
 * callers use other names for the same fields, and some of them return boxed values.
 */
package entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One row of note_info: a note with its calculation result. The screens read some columns under
 * other names (title = name, content = description, calculationJson = resultJson, category =
 * assetType, averagePrice = unitPrice, totalAmount = quantity, totalValue and amount = price,
 * changeRate = rateOfReturn, order = sort, date and createdDate = createAt, modifiedDate =
 * updateAt); each alias reads and writes the same field.
 */
public class Note implements Parcelable, Cloneable {
    private long id;
    private long groupId;
    private String assetType;
    private String name;
    private double unitPrice;
    private double quantity;
    private double price;
    private double rateOfReturn;
    private String resultJson;
    private String description;
    private long favorite;
    private long sort;
    /**
     * Both dates start at the moment the object is built, so a new note has creation and update
     * times without anyone setting them.
     */
    private Date createAt = new Date();
    private Date updateAt = new Date();
    private String mode;
    private String etc;
    private String color;

    // Not stored: filled by the screens that show the note.
    private String groupName;
    /**
     * deletable, status, sell and buyType are not written to the Parcel, so a note rebuilt from
     * one has deletable true and the other three at their zero values; groupName is the only
     * unstored field that does travel.
     */
    private boolean deletable = true;
    private int status;
    private boolean sell;
    private int buyType;

    public Note() {
    }

    /**
     * Each read must match the type and position of its write; adding a field means adding it at
     * the same place in both methods, otherwise every later value is read from the wrong bytes.
     */
    protected Note(Parcel in) {
        id = in.readLong();
        groupId = in.readLong();
        assetType = in.readString();
        name = in.readString();
        unitPrice = in.readDouble();
        quantity = in.readDouble();
        price = in.readDouble();
        rateOfReturn = in.readDouble();
        resultJson = in.readString();
        description = in.readString();
        favorite = in.readLong();
        sort = in.readLong();
        createAt = readDate(in);
        updateAt = readDate(in);
        mode = in.readString();
        etc = in.readString();
        color = in.readString();
        groupName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(groupId);
        dest.writeString(assetType);
        dest.writeString(name);
        dest.writeDouble(unitPrice);
        dest.writeDouble(quantity);
        dest.writeDouble(price);
        dest.writeDouble(rateOfReturn);
        dest.writeString(resultJson);
        dest.writeString(description);
        dest.writeLong(favorite);
        dest.writeLong(sort);
        // A null date is written as -1, and readDate turns -1 back into null; any other value is
        // epoch milliseconds, so 0 reads back as the epoch itself.
        dest.writeLong(createAt == null ? -1 : createAt.getTime());
        dest.writeLong(updateAt == null ? -1 : updateAt.getTime());
        dest.writeString(mode);
        dest.writeString(etc);
        dest.writeString(color);
        dest.writeString(groupName);
    }

    private static Date readDate(Parcel in) {
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    /**
     * Unparcelling looks up this static CREATOR field by name whenever a Note is read from an
     * intent or bundle.
     */
    public static final Creator<Note> CREATOR = new Creator<Note>() {
        @Override
        public Note createFromParcel(Parcel in) {
            return new Note(in);
        }

        @Override
        public Note[] newArray(int size) {
            return new Note[size];
        }
    };

    @Override
    public Note clone() {
        try {
            // super.clone copies the fields one by one, so the two Date objects are shared with
            // the original: setTime on one shows in both, while calling a setter to replace a date
            // does not.
            return (Note) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // resultJson, description, favorite, the dates and the display-only fields are left out of
        // the text.
        return "Note(id=" + id + ", groupId=" + groupId + ", assetType=" + assetType + ", name=" + name
                + ", unitPrice=" + unitPrice + ", quantity=" + quantity + ", price=" + price
                + ", rateOfReturn=" + rateOfReturn + ", sort=" + sort + ")";
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }

    public long getGroupId() { return groupId; }
    public void setGroupId(long groupId) { this.groupId = groupId; }

    public String getAssetType() { return assetType; }
    public void setAssetType(String assetType) { this.assetType = assetType; }
    public String getCategory() { return assetType; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return name; }
    public void setTitle(String title) { this.name = title; }

    public double getUnitPrice() { return unitPrice; }
    public void setUnitPrice(double unitPrice) { this.unitPrice = unitPrice; }
    /**
     * The boxed aliases autobox the primitive field, so they never return null, and an unset value
     * reads as 0.0.
     */
    public Double getAveragePrice() { return unitPrice; }

    public double getQuantity() { return quantity; }
    public void setQuantity(double quantity) { this.quantity = quantity; }
    public Double getTotalAmount() { return quantity; }

    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public Double getTotalValue() { return price; }
    public double getAmount() { return price; }

    public double getRateOfReturn() { return rateOfReturn; }
    public void setRateOfReturn(double rateOfReturn) { this.rateOfReturn = rateOfReturn; }
    public Double getChangeRate() { return rateOfReturn; }

    public String getResultJson() { return resultJson; }
    public void setResultJson(String resultJson) { this.resultJson = resultJson; }
    public String getCalculationJson() { return resultJson; }
    public void setCalculationJson(String calculationJson) { this.resultJson = calculationJson; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getContent() { return description; }
    public void setContent(String content) { this.description = content; }

    public long getFavorite() { return favorite; }
    public void setFavorite(long favorite) { this.favorite = favorite; }

    public long getSort() { return sort; }
    public void setSort(long sort) { this.sort = sort; }
    public void setOrder(long order) { this.sort = order; }

    public Date getCreateAt() { return createAt; }
    public void setCreateAt(Date createAt) { this.createAt = createAt; }
    public Date getCreatedDate() { return createAt; }
    public Date getDate() { return createAt; }

    public Date getUpdateAt() { return updateAt; }
    public void setUpdateAt(Date updateAt) { this.updateAt = updateAt; }
    public Date getModifiedDate() { return updateAt; }
    public void setModifiedDate(Date modifiedDate) { this.updateAt = modifiedDate; }

    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }

    public String getEtc() { return etc; }
    public void setEtc(String etc) { this.etc = etc; }

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }

    /**
     * These boxed returns likewise never give null: deletable defaults to true and status to 0.
     */
    public Boolean getDeletable() { return deletable; }
    public void setDeletable(boolean deletable) { this.deletable = deletable; }

    public Integer getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public void setSell(boolean sell) { this.sell = sell; }

    public void setBuyType(int buyType) { this.buyType = buyType; }
}
