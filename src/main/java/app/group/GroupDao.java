package app.group;

import entity.GroupInfo;

import java.util.List;

/**
 * Data access for groups_info, with each group's note count taken from note_info. The reset and
 * delete-with-notes operations change both tables.
 */
public interface GroupDao {

    // 전체 그룹 리스트 조회 (group + note 카운트 포함)
    List<GroupInfo> getAllGroups();


    // 특정 그룹 정보 조회
    GroupInfo getGroupById(long id);


    // 선택된 그룹 정보 조회
    GroupInfo getSelectedGroup();


    // 선택된 그룹 id 조회
    Long getSelectedGroupId();


    // 그룹 초기화: 기본 그룹에 속하지 않은 메모와 기본 그룹이 아닌 그룹 삭제
    void resetGroups();


    // 그룹 + 해당 그룹의 메모 삭제
    void deleteGroupWithNotes(GroupInfo groupInfo);

    /**
     * Deletes every note whose group_id equals groupId. The group row itself is left in place.
     */
    void deleteNotesByGroupId(long groupId);


    // 그룹 삽입
    Long insertGroup(GroupInfo groupInfo);


    // 그룹 업데이트
    void updateGroup(GroupInfo groupInfo);

    void updateGroups(List<GroupInfo> list);


    // 그룹 삭제
    void deleteGroup(GroupInfo groupInfo);


    // 기본 그룹(name = 'text_for_default_group')이 아닌 그룹 삭제
    void deleteNonDefaultGroups();


    // 기본 그룹(name = 'text_for_default_group')에 속하지 않은 메모 삭제
    void deleteOrphanNotes();

    // 트랜잭션 안에서 호출되는 기본 구현을 담는 정적 컨테이너
    abstract class GroupDaoTransactions {
        /**
         * Notes are removed first, while the default group row still exists to anchor the subquery
         * that keeps its notes.
         */
        public static void resetGroupsTx(GroupDao dao) {
            dao.deleteOrphanNotes();
            dao.deleteNonDefaultGroups();
        }
        /**
         * Runs inside the caller's transaction, so a failure in either step rolls back both.
         */
        public static void deleteGroupWithNotesTx(GroupDao dao, GroupInfo groupInfo) {
            // 1) 그룹에 딸린 메모 삭제
            dao.deleteNotesByGroupId(groupInfo.getId());
            // 2) 그룹 삭제
            dao.deleteGroup(groupInfo);
        }
    }
}
