/*
 * Holds material data read from a model and loads its texture. loadTex builds a file path from
 * ModContainer.classPath, path and Dt, turns that file into an OpenGL texture once per path
 * through CSmanager's cache, and binds it. The GL calls need a current context on the calling
 * thread.
 */
package JaltaLix.Model;

import JaltaLix.CSmanager;
import JaltaLix.ModContainer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;

public class Material
{
	public float dR, dG, dB;
	public String Dt;
	public String path;
	public int indices;

	// The id, or -1 when the file can't load, is cached so a missing file is not retried.
	public boolean loadTex()
	{
		String file=ModContainer.classPath+"/"+path+"/"+Dt;
		Integer id=(Integer)CSmanager.instance.mapTextureObjects.get(file);
		if(id==null)
		{
			// ImageIO.read returns null for a format it cannot read; the exception that follows is
			// caught in load, and -1 is cached.
			id=load(new File(file));
			CSmanager.instance.mapTextureObjects.put(file, id);
		}
		if(id<0)
			return false;
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		return true;
	}

	private static int load(File file)
	{
		try
		{
			BufferedImage img=ImageIO.read(file);
			int w=img.getWidth(), h=img.getHeight();
			ByteBuffer buf=BufferUtils.createByteBuffer(w*h*4);
			for(int y=0;y<h;y++)
				for(int x=0;x<w;x++)
				{
					int c=img.getRGB(x, y);
					// Each ARGB int becomes R, G, B, A bytes: 0x80112233 gives 11, 22, 33, 80
					// (hex).
					buf.put((byte)(c>>16)).put((byte)(c>>8)).put((byte)c).put((byte)(c>>>24));
				}
			buf.flip();
			int id=GL11.glGenTextures();
			GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
			GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
			GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, w, h, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buf);
			return id;
		}
		catch(Exception e)
		{
			System.out.println("[JaltaLix]Can't load texture "+file+": "+e);
			return -1;
		}
	}
}
