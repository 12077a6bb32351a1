/*
 * Builds a GL program from the vertex shader in the classpath resource Source/shader.vert as soon
 * as it is constructed, so a GL context must be current then. After linking, it writes each
 * vertex's coordinates to the aindex uniform and reads back the vs[i] uniforms.
 */
package JaltaLix.GLSL;

import JaltaLix.Model.Vertex;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL20;

public class Program
{
	private int id;
	private int vid;

	private Vertex[] vertices;
	
	public Program(Vertex[] vs)
	{
		this.vertices=vs;
		init();
	}

	private void init()
	{
		this.id = GL20.glCreateProgram();
		initVertexShader();
		
		GL20.glAttachShader(id, vid);
		GL20.glLinkProgram(id);

		
				
		for(int i=0;i<vertices.length;i++)
		{
			Vertex v=vertices[i];
			int loc=GL20.glGetUniformLocation(this.id, "aindex");
			GL20.glUniform3f(loc, v.x, v.y, v.z);
		}
		
		for(int i=0;i<vertices.length;i++)
		{
			int loc=GL20.glGetUniformLocation(this.id, "vs["+i+"]");
			// Twelve bytes hold the three floats of one vs[i] entry; a new direct buffer is made
			// for each index.
			ByteBuffer bb=ByteBuffer.allocateDirect(3*4);
			FloatBuffer fb=bb.asFloatBuffer();
			GL20.glGetUniform(this.id, loc, fb);
		}
	}

	private void initVertexShader()
	{
		vid = GL20.glCreateShader(GL20.GL_VERTEX_SHADER);
		StringBuilder vertexShaderSource = new StringBuilder();
		  try
		  {
		        BufferedReader reader = new BufferedReader(new InputStreamReader(Program.class.getResourceAsStream("Source/shader.vert")));
		        String line;
		        while((line = reader.readLine()) != null)
		        {
		              // The newline is added back because readLine strips it.
		              vertexShaderSource.append(line+"\n");
		        }
		        reader.close();
		  }
		  catch (Exception e)
		  {
		        // A missing or unreadable resource leaves the constructor as a RuntimeException.
		        throw new RuntimeException(e);
		  }   
		  
		GL20.glShaderSource(vid, vertexShaderSource);
		GL20.glCompileShader(vid);
		// A status of 0 means the compile failed.
		if (GL20.glGetShaderi(vid, GL20.GL_COMPILE_STATUS) == 0)
		{
			// A failed compile is only reported; attaching and linking still go ahead.
			System.err.println("vertex load error!");
		}
	}
	
	public int getID()
	{
		return this.id;
	}
	
}
