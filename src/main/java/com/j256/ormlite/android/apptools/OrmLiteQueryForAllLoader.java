package com.j256.ormlite.android.apptools;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * A {@link android.content.Loader} that performs asynchronous database
 * queries using {@link com.j256.ormlite.dao.Dao#queryForAll()}.
 * 
 * Currently, this implementation is very basic,
 * and has several limitations:
 * <ul>
 * <li>No caching</li>
 * <li>No support for paging.</li>
 * </ul>
 */
public class OrmLiteQueryForAllLoader extends BaseOrmLiteLoader {

	public OrmLiteQueryForAllLoader(Context context) {
		super(context);
	}

	public OrmLiteQueryForAllLoader(Context context, Dao dao) {
		super(context, dao);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List loadInBackground() {
		// Using the constructor that takes no Dao leaves dao null until it is set; loading before
		// then fails here.
		if (null == dao) {
			throw new IllegalStateException("Dao is not initialized.");
		}
		try {
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			// A query failure returns an empty list, so callers cannot tell it apart from an empty
			// table.
			return Collections.<Object> emptyList();
		}
	}
}
