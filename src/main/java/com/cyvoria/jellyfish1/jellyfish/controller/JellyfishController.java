/*
 * Creates twelve jellyfish at random, spread-out starting points and advances them each frame. The
 * constructor picks each x/z spot by rejection sampling against the spots already taken and draws
 * y independently. It then selection-sorts the list by z, so the order is fixed before anything
 * reads it. update passes the frame time to every jellyfish in list order, and getJellyfishVector
 * returns the live list itself.
 */
package com.cyvoria.jellyfish1.jellyfish.controller;

import app.math.Vector2;
import app.math.Vector3;

import com.cyvoria.jellyfish1.jellyfish.IController;
import com.cyvoria.jellyfish1.jellyfish.JellyfishesWallpaper;
import com.cyvoria.jellyfish1.jellyfish.model.Jellyfish;

import java.util.Vector;

public class JellyfishController implements IController {
  public JellyfishesWallpaper wallpaper;
  public Vector<Jellyfish> jellyfishVector;
  public final int jellyfishCount = 12;
  public float minX = -6.0F;
  public float maxX = 6.0F;
  public float minY = -15.0F;
  public float maxY = 15.0F;
  public float minZ = -2.0F;
  /**
   * maxZ is below minZ, so minZ + random * (maxZ - minZ) gives z in (-6, -2]; the names do not
   * order the range.
   */
  public float maxZ = -6.0F;

  public JellyfishController(JellyfishesWallpaper wallpaper) {
    this.jellyfishVector = new Vector<>();
    this.wallpaper = wallpaper;
    Vector<Vector2> coordinateVector = new Vector<>();
    // One scratch coordinate is reused for every try and every jellyfish, and each accepted spot
    // is stored as a new Vector2; its y field carries z, not height.
    Vector2 coordinate = new Vector2();

    for(int i = 0; i < this.jellyfishCount; ++i) {
      boolean searching = true;
      int tryCount = 0;

      // pick an x/z spot more than 2 units away from the others, giving up after 50 tries
      while(searching) {
        coordinate.x = (float)(this.minX + Math.random() * (this.maxX - this.minX));
        coordinate.y = (float)(this.minZ + Math.random() * (this.maxZ - this.minZ));
        // The first jellyfish has nothing to keep away from, so its first draw is taken.
        if (coordinateVector.size() == 0) {
          coordinateVector.add(new Vector2(coordinate));
          break;
        }

        float shortestDistance = -1.0F;

        for(int j = 0; j < coordinateVector.size(); ++j) {
          Vector2 otherCoordinate = coordinateVector.elementAt(j);
          Vector2 offset = new Vector2(coordinate.x - otherCoordinate.x, coordinate.y - otherCoordinate.y);
          float lengthSquared = offset.y * offset.y + offset.x * offset.x;
          float jellyfishDistance = 0.0F;
          if (lengthSquared != 0.0F) {
            jellyfishDistance = (float)Math.sqrt(lengthSquared);
          }

          if (shortestDistance == -1.0F || shortestDistance > jellyfishDistance) {
            shortestDistance = jellyfishDistance;
          }
        }

        if (shortestDistance > 2.0F) {
          coordinateVector.add(new Vector2(coordinate));
          searching = false;
        } else {
          // After the 51st rejected draw, when tryCount reaches 51, the last draw is kept even if
          // it lies within 2 units of another.
          ++tryCount;
          if (tryCount > 50) {
            coordinateVector.add(new Vector2(coordinate));
            searching = false;
          }
        }
      }

      // Height is drawn from [-15, 15) independently of spacing, so jellyfish with close x/z can
      // still be far apart vertically.
      Vector3 startPosition = new Vector3(coordinate.x, (float)(this.minY + Math.random() * (this.maxY - this.minY)), coordinate.y);
      Jellyfish jellyfish = new Jellyfish(startPosition);
      this.jellyfishVector.add(jellyfish);
    }

    // sort by z, smallest first
    for(int i = 0; i < this.jellyfishVector.size(); ++i) {
      Jellyfish jellyfish = this.jellyfishVector.elementAt(i);
      int minElementPosition = i;

      for(int j = i; j < this.jellyfishVector.size(); ++j) {
        if (jellyfish.getPosition().z > this.jellyfishVector.elementAt(j).getPosition().z) {
          jellyfish = this.jellyfishVector.elementAt(j);
          minElementPosition = j;
        }
      }

      // Swap the found minimum into slot i; when slot i already holds it, both set calls write the
      // same element back.
      Jellyfish jellyfish2 = this.jellyfishVector.elementAt(i);
      this.jellyfishVector.set(i, jellyfish);
      this.jellyfishVector.set(minElementPosition, jellyfish2);
    }

  }

  @Override
  public void initialize() {
  }

  @Override
  public void update(float dt) {
    for(int i = 0; i < this.jellyfishVector.size(); ++i) {
      Jellyfish jellyfish = this.jellyfishVector.elementAt(i);
      jellyfish.update(dt);
    }

  }

  @Override
  public void destructor() {
  }

  public Vector<Jellyfish> getJellyfishVector() {
    return this.jellyfishVector;
  }
}
