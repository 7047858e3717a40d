#version 100
// Colours the bell by the jellyfish's own hue (u_Hue, u_Saturation, u_Value), lit by the texture,
// brighter towards the rim and faded by u_JellyfishColor's alpha.
precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec4 u_JellyfishColor;
uniform float u_Hue;
uniform float u_Saturation;
uniform float u_Value;

varying vec2 v_TextureCoordinates;
varying float v_Rim;

vec3 hsv2rgb(float h, float s, float v) {
    vec3 k = clamp(abs(mod(fract(h) * 6.0 + vec3(0.0, 4.0, 2.0), 6.0) - 3.0) - 1.0, 0.0, 1.0);
    return v * mix(vec3(1.0), k, s);
}

void main() {
    vec4 texel = texture2D(u_TextureUnit, v_TextureCoordinates);
    vec3 color = hsv2rgb(u_Hue, u_Saturation, u_Value) * texel.rgb;
    gl_FragColor = vec4(color * (0.5 + 0.5 * v_Rim), texel.a * u_JellyfishColor.a);
}
