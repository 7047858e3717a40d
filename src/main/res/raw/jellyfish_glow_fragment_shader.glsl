#version 100
// The glow texture tinted by the jellyfish colour, fading out from its centre.
precision mediump float;

uniform sampler2D u_TextureUnit;
uniform vec4 u_JellyfishColor;

varying vec2 v_TextureCoordinates;

void main() {
    vec4 texel = texture2D(u_TextureUnit, v_TextureCoordinates);
    float fade = 1.0 - clamp(2.0 * distance(v_TextureCoordinates, vec2(0.5)), 0.0, 1.0);
    gl_FragColor = vec4(u_JellyfishColor.rgb * texel.rgb, texel.a * u_JellyfishColor.a * fade);
}
