#!/usr/bin/python3
"""Joins screenshots into one contact sheet: w8-sheet.py OUT IN1 IN2 ... (3 a row, half size)."""
import sys
from PIL import Image
ims = [Image.open(p) for p in sys.argv[2:]]
rows = (len(ims) + 2) // 3
sheet = Image.new('RGB', (240 * 3, 400 * rows), 'white')
for i, im in enumerate(ims):
    sheet.paste(im.convert('RGB').resize((236, 396)), ((i % 3) * 240, (i // 3) * 400))
sheet.save(sys.argv[1])
