/*
 * Contract for a play-history store keyed by a single id: save, update, existence check, listing,
 * and deleting one id, a list of entries, or everything.
 */
package net.dravator.temple.database.impl;

import java.util.ArrayList;

import net.dravator.temple.entity.HistoryMediaPlayEntity;

public interface MediaPlayHistoryDAO {
	public boolean saveHistoryMedia(HistoryMediaPlayEntity historyMediaPlayEntity);
	public boolean updateHistoryMedia(HistoryMediaPlayEntity historyMediaPlayEntity);
	public boolean delAllHistory();
	public ArrayList<Object> findHistoryMediaList();
	public boolean isExistsMediaHisory(String media_id);
	public boolean delhistoryMediaId(String mediaitem_id);
	public boolean deletehistoryInids(ArrayList<Object> deleteList);
}
