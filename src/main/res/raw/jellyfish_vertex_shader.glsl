#version 100
// Bends the flat disc (x/z, radius 0..1) into a bell: the rim pulses between u_MaxRadius and
// u_MinRadius with u_MoveAnimation and sits 0.75 * u_JellyfishHeight below the body's centre,
// where the tentacles hang; the top stands u_JellyfishHeight above the rim.
uniform mat4 u_MVPMatrix;
uniform float u_MoveAnimation;
uniform float u_JellyfishHeight;
uniform float u_MinRadius;
uniform float u_MaxRadius;

attribute vec4 a_Position;
attribute vec2 a_TextureCoordinates;

varying vec2 v_TextureCoordinates;
varying float v_Rim;

void main() {
    float r = length(a_Position.xz);
    float rimRadius = mix(u_MaxRadius, u_MinRadius, u_MoveAnimation);
    float y = u_JellyfishHeight * (cos(r * 1.5707963) - 0.75);
    v_TextureCoordinates = a_TextureCoordinates;
    v_Rim = r;
    gl_Position = u_MVPMatrix * vec4(a_Position.x * rimRadius, y, a_Position.z * rimRadius, 1.0);
}
