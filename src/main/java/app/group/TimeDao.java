package app.group;

/**
 * Reads the database's clock.
 */
public interface TimeDao {
    // 현재 날짜와 시간 (로컬 시간)
    String getCurrentDateTime();
}
