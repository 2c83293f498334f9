package app.group;

import entity.Note;

import java.util.List;

/**
 * Data access for note rows. Grouping is done through the group_id column used in GroupDao.
 */
public interface NoteDao {

    // 전체 메모 조회
    List<Note> getAllNotes();


    // 그룹별 메모 조회
    List<Note> getNotesByGroupId(long groupId);


    // 선택된 그룹의 메모 조회 (정렬, 유형)
    List<Note> getSelectedGroupNotes(int sort, int type);


    // 키워드로 메모 검색
    List<Note> searchNotes(String keyword, int sort);


    // 메모 삽입
    Long insertNote(Note note);


    // 메모 업데이트
    void updateNote(Note note);

    // 여러 메모를 한 번에 업데이트 (saves the order)
    void updateNotes(List<Note> list);


    // 메모 삭제
    void deleteNote(Note note);


    // 여러 메모를 한 번에 삭제
    void deleteNotes(List<Note> list);


    // 전체 메모 삭제
    void deleteAllNotes();

}
