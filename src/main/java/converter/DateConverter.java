package converter;

import java.util.Date;

/**
 * Room type converter for the date columns, stored as epoch milliseconds. null stays null.
 */
public final class DateConverter {
    public Long toTimestamp(Date date) {
        // A null date is stored as a null column, not as 0.
        return date == null ? null : date.getTime();
    }

    public Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public Date toDate(Long value) {
        // Same as fromTimestamp.
        return fromTimestamp(value);
    }
}
