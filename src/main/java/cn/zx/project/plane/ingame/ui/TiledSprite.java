/*
 * Paints a bitmap tiled down a widget and shifted by step pixels each frame, as the painter of a
 * panel whose size the constructor sets.
 */
package cn.zx.project.plane.ingame.ui;

import cn.brironor.android.client.engine.CanvasPainter;
import cn.brironor.android.client.engine.EncodedBitmap;
import cn.zx.android.client.engine.geom.Layout;
import cn.zx.android.client.engine.widget.DebugPainter;
import cn.zx.android.client.engine.widget.Widget;

public final class TiledSprite extends DebugPainter {

    final TitlePage owner;
    EncodedBitmap image = null;
    int offset = 0;
    int tileWidth = 100;
    int tileHeight = 100;
    int step = 10;

    public TiledSprite(TitlePage owner, Widget host, EncodedBitmap image, int width, int height) {
    	super(host);
    	this.owner = owner;
    	this.image = image;
        tileWidth = this.image.getWidth();
        tileHeight = this.image.getHeight();
        offset = 0;
        step = 4;
        host.layout = Layout.of(width, height);
    }
    
	@Override
	public final void draw(CanvasPainter canvas, Widget widget) {
        // scroll the tiled image vertically a few pixels per frame
        offset += tileHeight - step;
        offset %= tileHeight;
        // With height 250 at offset 96, tot is 346, giving 3 rows. The first row draws the last 4
        // source rows, the next two full tiles start at y+4 and y+104, and the remaining 46 rows
        // start at y+204, ending at y+250.
        int tot = offset + widget.layout.size.y;
        int row = tot / tileHeight;
        
        for (int i=0;i<row;i++) {
            if (i == 0) {
                canvas.drawImageTransformed(image, 0, offset, tileWidth, tileHeight - offset, 0, widget.layout.position.x, widget.layout.position.y, 20);
            } else {
                canvas.drawImage(image, widget.layout.position.x, (i * tileHeight) + widget.layout.position.y - offset, 20);
            }
        }
        if (tot % tileHeight != 0) {
            canvas.drawImageTransformed(image, 0, 0, tileWidth, tot - (row * tileHeight), 0, widget.layout.position.x, ((row * tileHeight) + widget.layout.position.y) - offset, 20);
        }
	}

}
