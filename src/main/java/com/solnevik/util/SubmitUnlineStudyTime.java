/*
 * Stores offline study records in the local database and uploads them later. saveUnLineTime
 * appends a record unless one with the same uid exists. deleteUnLineTime removes a matching
 * offline record and returns the list it read. submitUnLineTime posts each qualifying stored
 * record through StudyProcessRequest. All three read the full list through the DAO created in the
 * constructor.
 */
package com.solnevik.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.solnevik.download.db.DBHelperDao;
import com.solnevik.download.db.DBHelperDaoImp;
import com.solnevik.entity.StudyModule;
import com.solnevik.play.studyprocess.StudyProcessRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交离线学习学习信息
 * 
 */
public class SubmitUnlineStudyTime {

	private DBHelperDao dbHelperDao;
	private Context mContext;

	public SubmitUnlineStudyTime(Context mContext) {
		this.mContext = mContext;
		this.dbHelperDao = new DBHelperDaoImp(mContext);
	}

	/**
	 * 保存离线学习的使课件的学习信息
	 * 
	 * @param studyTime
	 */
	public void saveUnLineTime(StudyModule studyTime) {
		// The whole list is read, extended and written back with saveAllStudyModule; a record
		// whose uid already exists causes no write.
		List<StudyModule> allStudyModule = null;
		allStudyModule = dbHelperDao.getAllStudyModule();
		if (allStudyModule != null && !allStudyModule.isEmpty()) {
			boolean exists = false;
			for (StudyModule src : allStudyModule) {
				// A record with a null uid throws NullPointerException here.
				String scw = studyTime.uid;
				if (scw.equals(src.uid)) {
					exists = true;
					break;
				}
			}
			if (!exists) {
				allStudyModule.add(studyTime);
				dbHelperDao.saveAllStudyModule(allStudyModule);
				Log.e("unline", "保存成功--" + studyTime);
			}
		} else {// 如果为ZERO
			// An empty or null list becomes a new list holding just this record.
			if (allStudyModule == null) {
				allStudyModule = new ArrayList<StudyModule>();
			}
			allStudyModule.add(studyTime);
			dbHelperDao.saveAllStudyModule(allStudyModule);
			Log.e("unline", "ZERO保存成功--" + studyTime);
		}

		Log.e("unline", "保存" + allStudyModule.size());
	}

	/**
	 * 更新本地数据库中查找相应的记录并删除
	 * 
	 * @param studyTime
	 */
	public List<StudyModule> deleteUnLineTime(StudyModule studyTime) {
		// Deletion needs the record to be marked offline (isUnLine 1) and to have its uid in the
		// stored list; the database row is deleted by uid, and the loop stops at the first match.
		List<StudyModule> allUnlineStudyModule = dbHelperDao
				.getAllStudyModule();

		Log.e("unline", "离线数据" + allUnlineStudyModule.size());
		if (!allUnlineStudyModule.isEmpty()) {
			
			// 移除匹配的离线数据
			for (StudyModule src : allUnlineStudyModule) {
						String scw = studyTime.uid;
						if(studyTime.isUnLine==1 && scw.equals(src.uid)){
						allUnlineStudyModule.remove(studyTime);
						dbHelperDao.deleteUnlineStudyModule(studyTime.uid);
						Log.e("unline",
								"删除成功--"
										+ studyTime
										+ "----"
										+ dbHelperDao.getAllStudyModule()
												.size());
						break;
					}
			}
		}
		Log.e("unline", "删除"+allUnlineStudyModule.size());
		return allUnlineStudyModule;
	}

	public void submitUnLineTime() {
		List<StudyModule> allStudyModule = null;
		allStudyModule = dbHelperDao.getAllStudyModule();
		if (allStudyModule != null && !allStudyModule.isEmpty()) {
			int doCount = 0;
			for(int i = 0 ;  i<allStudyModule.size() ; i++){
				StudyModule src = new StudyModule();
				src = allStudyModule.get(i);
				StudyProcessRequest studyProcessRequest = new StudyProcessRequest(
						mContext, src);
				// Only offline records with studyTime above 15 are posted, e.g. 15 is skipped and
				// 16 is sent; records are not removed here.
				if (src.isUnLine == 1 && (src.studyTime) > 15) {
					Log.e("开始进行离线提交,scwID", src.uid);
					studyProcessRequest.postStudyProcess(src.studyTime,src.lastStudyPosition,null);
					doCount++;
				}
			}
			// One toast covers the whole batch, shown only if at least one record was posted.
			if (doCount > 0) {
				Log.e("离线学习时间已提交", "" + doCount);
				ToastUtils.showToast(mContext, "离线学习时间已提交!",Toast.LENGTH_SHORT).show();
			}
		}
	}
}
