/*
 * Loads and caches a table read from the path plus ".r". The table is a byte-counted list of
 * names, each reduced to its last path segment, followed by a short-counted list of five-value
 * records stored flat in frameData. A repeated path returns the cached instance. A new instance is
 * cached even if reading fails partway.
 */
package cn.brironor.android.client.engine;

import cn.zx.android.client.engine.io.ReadEvent;

import java.io.IOException;
import java.util.Hashtable;

public final class Resource {

	public String names[];
	public short frameData[];
	private final String path;
	private Resource(String path) {
		this.path = path;
	}
	
	public static Hashtable cache = new Hashtable();
	public static Resource load(String str) {
		Resource r;
		if(cache.containsKey(str)) {
			r = (Resource)cache.get(str);
		}
		else {
			r = new Resource(str);
			try {
				StringBuffer buffer = new StringBuffer();
				buffer.append(r.path); buffer.append(".r");
				ReadEvent stream = new ReadEvent(buffer.toString());
				r.names = new String[stream.readByte()];
				for(int i = 0;i < r.names.length;i++) {
					r.names[i] = EngineUtil.lastPathSegment(stream.readString());
				}
				short cnt = stream.readShort();
				// Record i occupies frameData[i*5] to [i*5+4]: four shorts, then a byte widened to
				// short. Record 2, for example, starts at index 10.
				r.frameData = new short[cnt * 5];
				for (int i = 0; i < cnt; i++) {
                    r.frameData[i * 5] = stream.readShort();
                    r.frameData[i * 5 + 1] = stream.readShort();
                    r.frameData[i * 5 + 2] = stream.readShort();
                    r.frameData[i * 5 + 3] = stream.readShort();
                    r.frameData[i * 5 + 4] = stream.readByte();
                }
				stream.close();				
			}catch(IOException e) {
				e.printStackTrace();
			}
			cache.put(str, r);
		}
		return r;
	}
	
	@Override
	public final String toString() {
        return (new StringBuilder()).append("Resource ").append(path).toString();
    }
}
