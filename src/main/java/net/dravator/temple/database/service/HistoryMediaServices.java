/*
 * Wraps the MediaPlayHistoryDaoImpl singleton to list, check, add and delete play-history entries,
 * whether one, a list of them or all. Entries are keyed by a media id string. Adding first removes
 * any stored entry with the same id, so saving an item that was played again replaces its entry
 * instead of duplicating it. The instance is created eagerly when the class loads and holds no
 * state.
 */
package net.dravator.temple.database.service;

import java.util.ArrayList;

import net.dravator.temple.database.impl.MediaPlayHistoryDaoImpl;
import net.dravator.temple.entity.HistoryMediaPlayEntity;

public class HistoryMediaServices {
    static HistoryMediaServices historyMediaServices = new HistoryMediaServices();

    public static HistoryMediaServices getInstence() {
        return historyMediaServices;
    }

    public ArrayList<Object> findMediaHistory() {
        // 查询所有的历史记录
        MediaPlayHistoryDaoImpl daoImpl = MediaPlayHistoryDaoImpl.getInstance();
        return daoImpl.findHistoryMediaList();
    }

    public boolean deleteMdiiabyid(String media_id) {
        // 删除历史记录
        MediaPlayHistoryDaoImpl daoImpl = MediaPlayHistoryDaoImpl.getInstance();
        return daoImpl.delhistoryMediaId(media_id);
    }

    public boolean isHasSaveMediaHistory(String media_id) {
        // 判断是否存在这条历史记录
        MediaPlayHistoryDaoImpl daoImpl = MediaPlayHistoryDaoImpl.getInstance();
        return daoImpl.isExistsMediaHisory(media_id);
    }

    public boolean addMediaHistoey(HistoryMediaPlayEntity historyMediaPlayEntity) {
        // 加历史记录
        MediaPlayHistoryDaoImpl daoImpl = MediaPlayHistoryDaoImpl.getInstance();
        // The existence check and the delete run first so one row per media id remains. The
        // delete's result is ignored, and only the save's result is returned.
        if (isHasSaveMediaHistory(historyMediaPlayEntity.getId())) {
            daoImpl.delhistoryMediaId(historyMediaPlayEntity.getId());
        }
        return daoImpl.saveHistoryMedia(historyMediaPlayEntity);
    }

    /**
     * Returns a two-element array: index 0 is a status message and index 1 is a Boolean equal to
     * the DAO's delete result. For example, a successful delete gives the success message and
     * true.
     */
    public Object[] deleteMediaById(String media_id) {
        // 删除历史记录
        Object[] result = new Object[2];
        MediaPlayHistoryDaoImpl daoImpl = MediaPlayHistoryDaoImpl.getInstance();
        boolean delCollection = daoImpl.delhistoryMediaId(media_id);
        if (delCollection) {
            result[0] = "删除成功";
            result[1] = true;
        } else {
            result[0] = "删除失败";
            result[1] = false;
        }
        return result;
    }

    public boolean deleteAllHistoryMedia() {
        // 清空历史记录
        MediaPlayHistoryDaoImpl daoImpl = MediaPlayHistoryDaoImpl.getInstance();
        return daoImpl.delAllHistory();
    }

    /**
     * The id list is passed to the DAO unchanged, and the DAO does the batch delete.
     */
    public boolean deleteHistoryMediaMang(ArrayList<Object> deleteids) {
        // 批量删除历史记录
        MediaPlayHistoryDaoImpl daoImpl = MediaPlayHistoryDaoImpl.getInstance();
        return daoImpl.deletehistoryInids(deleteids);
    }

}
