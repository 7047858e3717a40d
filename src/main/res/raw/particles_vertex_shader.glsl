#version 100
// Particles rise slowly with u_Time, sway sideways and wrap round within the 15 units high field;
// far ones are drawn smaller.
uniform mat4 u_MVPMatrix;
uniform float u_Time;
uniform float u_ParticleSize;

attribute vec4 a_Position;

void main() {
    vec4 position = a_Position;
    position.y = mod(a_Position.y + 0.2 * u_Time + 7.5, 15.0) - 7.5;
    position.x += 0.3 * sin(0.5 * u_Time + a_Position.y);
    gl_Position = u_MVPMatrix * position;
    gl_PointSize = max(1.0, u_ParticleSize * 4.0 / gl_Position.w);
}
