uniform vec3 aindex;
uniform vec3 vs[64];

void main()
{
	gl_Position = gl_ModelViewProjectionMatrix * (gl_Vertex + vec4(aindex + vs[0], 0.0));
}
