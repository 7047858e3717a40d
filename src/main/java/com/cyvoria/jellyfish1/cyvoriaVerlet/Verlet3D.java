/*
 * A point mass for position Verlet integration. Velocity is implicit as the difference between
 * currPosition and lastPosition, and integrate carries the point forward by that difference scaled
 * by damping. The force, acceleration, velocity and mass fields are stored and exposed through
 * accessors, but integrate reads only the two positions and damping. Constraints such as
 * StickVerlet3D change the point by mutating the vector that getPosition returns.
 */
package com.cyvoria.jellyfish1.cyvoriaVerlet;

import app.math.Vector3;

public class Verlet3D {

    public Vector3 currPosition;
    public Vector3 lastPosition;
    public Vector3 velocity;
    public Vector3 acceleration;

    public Vector3 forceAccum;

    public float damping;
    public float mass;
    public float inverseMass;

    public Verlet3D(){
        currPosition = new Vector3();
        lastPosition = new Vector3();
        velocity = new Vector3();
        acceleration = new Vector3();
        forceAccum = new Vector3();
        // A damping of 1 keeps the full displacement each step, and smaller values shrink it.
        damping = 1.0f;
        mass = 1.0f;
        inverseMass = 1.0f;
    }

    public void integrate(float timeStep){
        // A negative step leaves the point unchanged. Otherwise timeStep does not scale the
        // displacement.
        if(timeStep < 0){
            return;
        }

        // The displacement since the last step stands in for velocity. For example, with current x
        // 5, last x 3 and damping 0.9, the new x is 5 + 2*0.9 = 6.8 and last x becomes 5.
        float positionAddx = currPosition.x - lastPosition.x;
        float positionAddy = currPosition.y - lastPosition.y;
        float positionAddz = currPosition.z - lastPosition.z;

        positionAddy = positionAddy * damping;
        positionAddz = positionAddz * damping;

        // The pre-step position has to be recorded before currPosition changes, or the next step's
        // displacement would be lost.
        lastPosition.set(currPosition);

        currPosition.x = currPosition.x + positionAddx * damping;
        currPosition.y = currPosition.y + positionAddy;
        currPosition.z = currPosition.z + positionAddz;

    }

    public void addForce(Vector3 force){
        forceAccum.addInPlace(force);
    }
    public void clearAccum(){
        forceAccum.setZero();
    }

    public Vector3 getAcceleration() {
        return acceleration;
    }

    public Vector3 getForceAccum() {
        return forceAccum;
    }

    public float getInverseMass() {
        return inverseMass;
    }

    public float getMass() {
        return mass;
    }

    public Vector3 getPosition() {
        return currPosition;
    }

    public Vector3 getVelocity() {
        return velocity;
    }

    public void setAcceleration(Vector3 acceleration) {
        this.acceleration = acceleration;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setMass(float mass) {
        this.mass = mass;
        // Kept in step with mass, so a mass of 4 gives an inverse mass of 0.25.
        this.inverseMass = 1.0f / mass;
    }

    public void setPosition(Vector3 position){
        // Both fields take the same reference, so the next integrate sees zero displacement.
        this.currPosition = position;
        this.lastPosition = position;
    }

    public void setVelocity(Vector3 velocity) {
        this.velocity = velocity;
    }
}
