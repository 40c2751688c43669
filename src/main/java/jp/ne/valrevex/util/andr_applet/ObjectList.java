/*
 * Thin wrapper over an ArrayList. get returns null for an index at or past the end instead of
 * throwing, but a negative index still throws. remove(T) returns the object when an equal element
 * was removed, and null otherwise.
 */
package jp.ne.valrevex.util.andr_applet;

import java.util.ArrayList;
import java.util.List;

public class ObjectList<T> {
	private List<T> mArray;

	public ObjectList(){
		mArray = new ArrayList<T>();
	}

	public void add(T object){
		mArray.add(object);
	}

	public void add(int index, T object){
		mArray.add(index, object);
	}

	public T get(int idx){
		if(mArray.size() <= idx){
			return null;
		}
		return mArray.get(idx);
	}

	public int size(){
		return mArray.size();
	}

	@Deprecated
	public T remove(int idx){
		return mArray.remove(idx);
	}

	public T removeAt(int idx){
		return mArray.remove(idx);
	}

	public T remove(T object){
		return mArray.remove(object) ? object : null;
	}

	/**
	 * Throws if fewer than num elements remain from idx onward.
	 */
	public void splice(int idx, int num){
		// 削除のたびに後ろが詰まるので同じ位置を削除し続ける
		for(int i = 0; i < num; i++){
			mArray.remove(idx);
		}
	}

	public int indexOf(T object){
		return mArray.indexOf(object);
	}

	public boolean contains(T object){
		return mArray.contains(object);
	}

	public void clear(){
		mArray.clear();
	}

}
