#version 100
// Round points in a pale tint of the jellyfish colour.
precision mediump float;

uniform vec4 u_JellyfishColor;

void main() {
    if (distance(gl_PointCoord, vec2(0.5)) > 0.5) {
        discard;
    }
    gl_FragColor = vec4(mix(u_JellyfishColor.rgb, vec3(1.0), 0.5), u_JellyfishColor.a);
}
